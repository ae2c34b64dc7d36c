/*
 * Spring Data JPA repository for STGTreatmentGroup rows, each tagged with an extractId and a
 * contentVersion. It loads a whole extract or one exact version. It deletes by extract, by single
 * version, or everything older than a version. New treatmentGroupIds come from the table maximum
 * plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGTreatmentGroup;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGTreatmentGroupDao extends JpaRepository<STGTreatmentGroup, Long> {
	
	@Query("select tg from #{#entityName} tg where tg.extractId = :extractId")
    List<STGTreatmentGroup> findByExtractId(@Param("extractId")Long extractId); 
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one over the whole table. With no rows, max is null and the Optional is
	 * empty.
	 */
	@Query("select max(treatmentGroupId) + 1 from #{#entityName}")
	Optional<Long> getNextTreatmentGroupId();
	
	@Query("select tg from #{#entityName} tg where tg.contentVersion = :maxContentVersion and tg.extractId = :extractId ")
	List<STGTreatmentGroup> findTreatmentGroups(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);
	
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	/**
	 * Removes only rows at exactly this version of the extract. Lower and higher versions are left
	 * in place.
	 */
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);
}
