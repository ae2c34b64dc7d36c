/*
 * Spring Data JPA repository for STGJurisdiction rows, each tagged with an extractId and a
 * contentVersion. It loads a whole extract or exactly one version of it. It deletes by extract, by
 * single version, or everything below a version. It derives the next jurisdictionId as the table
 * maximum plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGJurisdiction;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGJurisdictionDao extends JpaRepository<STGJurisdiction, Long> {

	@Query("select l from #{#entityName} l where l.extractId = :extractId")
    List<STGJurisdiction> findByExtractId(@Param("extractId")Long extractId) ;

    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one over the entire table. When no rows exist, max is null and the
	 * Optional is empty.
	 */
	@Query("select max(l.jurisdictionId) + 1 from #{#entityName} l")
	Optional<Long> getNextJurisdictionId();;

	@Query("select j from #{#entityName} j where j.contentVersion = :maxContentVersion and j.extractId = :extractId ")
	List<STGJurisdiction> findJurisdictions(@Param("extractId") Long extractId, @Param("maxContentVersion") Long maxContentVersion);

	/**
	 * Uses strict less-than. Passing 5 where versions 4 and 5 exist deletes only the version 4
	 * rows of that extract; other extracts are untouched.
	 */
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);
}
