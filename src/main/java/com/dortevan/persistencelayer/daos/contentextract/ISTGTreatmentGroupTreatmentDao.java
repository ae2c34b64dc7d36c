/*
 * Spring Data JPA repository for STGTreatmentGroupTreatment rows, each tagged with an extractId
 * and a contentVersion. Alongside the usual reads and deletes, it can find, for one group, region
 * and extract, the latest earlier row for each treatmentGroupTreatmentKey. New ids come from the
 * table maximum plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGTreatmentGroupTreatment;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGTreatmentGroupTreatmentDao extends JpaRepository<STGTreatmentGroupTreatment, Long> {
	
	@Query("select tgt from #{#entityName} tgt where tgt.extractId = :extractId")
    List<STGTreatmentGroupTreatment> findByExtractId(@Param("extractId")Long extractId);
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * The subquery keeps rows below the given contentVersion for this treatmentGroupKey, extractId
	 * and regionId. It groups them by treatmentGroupTreatmentKey and takes the highest id in each
	 * group. The outer query then loads those rows. Example: key K stored as id 10 at version 1
	 * and id 14 at version 2; passing 3 returns id 14, passing 2 returns id 10. A larger id thus
	 * counts as the newer row, and a key with no earlier version returns nothing.
	 */
	@Query("select tgt from #{#entityName} tgt where   tgt.treatmentGroupTreatmentId in (select max(treatmentGroupTreatmentId) from #{#entityName} where contentVersion < :contentVersion and "
			+ "treatmentGroupKey = :treatmentGroupKey and extractId = :extractId and regionId = :regionId group by treatmentGroupTreatmentKey)")
    List<STGTreatmentGroupTreatment> getTreatmentGroupTreatments(@Param("contentVersion")Long contentVersion,
                                                          @Param("extractId") Long extractId,
                                                          @Param("regionId") Long regionId,
                                                          @Param("treatmentGroupKey") String treatmentGroupKey);

	/**
	 * Computes max plus one across every extract. An empty table makes max null, so the Optional
	 * is empty.
	 */
	@Query("select max(treatmentGroupTreatmentId) + 1 from #{#entityName}")
	Optional<Long> getNextTreatmentGroupTreatmentId();
	
	/**
	 * Despite the parameter name, this is an equality match: only rows at exactly that version of
	 * the extract are returned.
	 */
	@Query("select tgt from #{#entityName} tgt where tgt.contentVersion = :maxContentVersion and tgt.extractId = :extractId ")
	List<STGTreatmentGroupTreatment> findTreatmentGroupTreatments(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);

	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);
}
