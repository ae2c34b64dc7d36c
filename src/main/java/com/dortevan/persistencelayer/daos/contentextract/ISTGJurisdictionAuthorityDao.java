/*
 * Spring Data JPA repository for STGJurisdictionAuthority rows, each tagged with an extractId and
 * a contentVersion. Reads fetch a whole extract or a single version of it. Deletes clear a whole
 * extract, one version, or all older versions. New keys come from the table maximum plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGJurisdictionAuthority;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGJurisdictionAuthorityDao extends JpaRepository<STGJurisdictionAuthority, Long> {

	@Query("select l from #{#entityName} l where l.extractId = :extractId")
    List<STGJurisdictionAuthority> findByExtractId(@Param("extractId")Long extractId) ;
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one over every extract together. An empty table gives null, which surfaces
	 * as an empty Optional.
	 */
	@Query("select max(l.jurisdictionAuthorityId) + 1 from #{#entityName} l")
	Optional<Long> getNextJurisdictionAuthorityId();

	/**
	 * The parameter is named maxContentVersion, but the query tests equality. Callers must pass
	 * the exact version to read, and rows of other versions in the same extract are skipped.
	 */
	@Query("select ja from #{#entityName} ja where ja.contentVersion = :maxContentVersion and ja.extractId = :extractId ")
	List<STGJurisdictionAuthority> findJurisdictionAuthorities(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);
	
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);

}
