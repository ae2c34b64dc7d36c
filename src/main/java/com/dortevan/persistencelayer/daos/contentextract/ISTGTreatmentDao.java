/*
 * Spring Data JPA repository for STGTreatment rows, each tagged with an extractId and a
 * contentVersion. It reads a whole extract or one exact version. It deletes by extract, by single
 * version, or everything below a version. New treatmentIds come from the table maximum plus one.
 * Tier rows in ISTGTreatmentTierDao are matched to an extract through these rows.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGTreatment;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGTreatmentDao extends JpaRepository<STGTreatment, Long> {
	
	@Query("select t from #{#entityName} t where t.extractId = :extractId")
    List<STGTreatment> findByExtractId(@Param("extractId")Long extractId); 
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one across all extracts. An empty table yields null, surfaced as an empty
	 * Optional.
	 */
	@Query("select max(treatmentId) + 1 from #{#entityName}")
	Optional<Long> getNextTreatmentId();
	
	@Query("select t from #{#entityName} t where t.contentVersion = :maxContentVersion and t.extractId = :extractId ")
	List<STGTreatment> findTreatments(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);

	/**
	 * Strict less-than: with versions 3, 4 and 5 stored and 5 passed, only 3 and 4 are deleted for
	 * that extract.
	 */
	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);
	
}
