/*
 * Spring Data JPA repository for STGJurProdTreatment rows, each tagged with an extractId and a
 * contentVersion. Reads return either every row of an extract or only one version of it. Deletes
 * clear a whole extract, one version, or every version below a given one.
 * getNextJurProdTreatmentId derives a new key from the current table maximum.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGJurProdTreatment;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGJurProdTreatmentDao extends JpaRepository<STGJurProdTreatment, Long> {
	
	@Query("select jpt from #{#entityName} jpt where jpt.extractId = :extractId")
    List<STGJurProdTreatment> findByExtractId(@Param("extractId")Long extractId);
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one across the whole table, not per extract. On an empty table max yields
	 * null, so the Optional comes back empty and the caller must choose a starting id.
	 */
	@Query("select max(jurProdTreatmentId) + 1 from #{#entityName}")
	Optional<Long> getNextJurProdTreatmentId();
	
	@Query("select jpt from #{#entityName} jpt where jpt.contentVersion = :maxContentVersion and jpt.extractId = :extractId ")
	List<STGJurProdTreatment> findJurProdTreatments(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);

	/**
	 * The comparison is strictly less-than. If versions 3, 4 and 5 are stored for an extract and 5
	 * is passed, rows of 3 and 4 are deleted and 5 stays.
	 */
	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion") long currentContentVersion, @Param("extractId") long extractId);

	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);

}
