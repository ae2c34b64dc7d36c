/*
 * Spring Data JPA repository for STGAuthority staging rows keyed by extractId and contentVersion.
 * It reads one version, looks up the next id, and deletes by extract or version, using the
 * javax.transaction @Transactional.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGAuthority;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGAuthorityDao extends JpaRepository<STGAuthority, Long> {
	
	@Query("select l from #{#entityName} l where l.extractId = :extractId")
	List<STGAuthority> findByExtractId(@Param("extractId") Long extractId);
	
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
	void deleteAllByExtractId(@Param("extractId") Long extractId);
	
	/**
	 * Highest authorityId plus one, or an empty Optional when no rows exist.
	 */
	@Query("select max(l.authorityId) + 1 from #{#entityName} l")
	Optional<Long> getNextAuthorityId();

	@Query("select a from #{#entityName} a where a.contentVersion = :maxContentVersion and a.extractId = :extractId ")
	List<STGAuthority> findAuthorities(@Param("extractId") Long extractId,
        @Param("maxContentVersion") Long maxContentVersion);
	

	/**
	 * Removes only versions strictly below currentContentVersion for the extract, so the current
	 * one survives.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion") long currentContentVersion,
	 @Param("extractId") long extractId);
	
	/**
	 * Deletes exactly one version of one extract, leaving other versions and extracts in place.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion,
	 		               @Param("extractId") Long extractId);
}
