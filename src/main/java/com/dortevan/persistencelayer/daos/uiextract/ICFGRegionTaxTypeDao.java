/*
 * Provides region-scoped queries for tax-type rows linked by extractRegionId. A region's rows come
 * back as entities, as taxType strings or as ids, and can be removed in one bulk delete. Two more
 * queries work beyond a single region: one proposes the next id from the whole table, the other
 * joins CFGRegion.regionTaxTypes to find an extract's latest update.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGRegionTaxType;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGRegionTaxTypeDao extends JpaRepository<CFGRegionTaxType, Long> {
	@Query("select ertt from #{#entityName} ertt where ertt.extractRegionId = :extractRegionId")
	List<CFGRegionTaxType> fetchAllByExtractRegionId(@Param ("extractRegionId") Long extractRegionId);

	/**
	 * One taxType per row, in no guaranteed order and with repeats kept.
	 */
	@Query("select taxType from #{#entityName} where extractRegionId = :extractRegionId")
	List<String> fetchTaxTypeByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

	/**
	 * Table-wide maximum plus one, e.g. 14 gives 15; null when no rows exist.
	 */
	@Query("select max(extractRegionTaxTypeId)+1 from #{#entityName}")
	Long fetchNextExtractRegionTaxTypeId();

	/**
	 * Runs as a bulk statement, so loaded CFGRegionTaxType entities are not detached or refreshed.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractRegionId = :extractRegionId")
	void deleteByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);
	
    /**
     * Null when none of the extract's regions have tax types.
     */
    @Query("select max(rtt.lastUpdateDate) from CFGRegion r inner join r.regionTaxTypes rtt where r.extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param ("extractId")Long extractId);

	@Query("select extractRegionTaxTypeId from #{#entityName} where extractRegionId = :extractRegionId")
	List<Long> fetchAllExtractTaxTypeIdsByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

}
