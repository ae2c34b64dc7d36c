/*
 * Handles authority-type rows attached to regions by extractRegionId. A region's rows can be read
 * whole, as authorityType strings or as ids, and can be bulk-deleted. The next-id query works on
 * the whole table, and the latest-update query climbs from CFGRegion's regionAuthTypes collection
 * to cover every region of one extract.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGRegionAuthType;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGRegionAuthTypeDao extends JpaRepository<CFGRegionAuthType, Long> {
	@Query("select erat from #{#entityName} erat where erat.extractRegionId = :extractRegionId")
	List<CFGRegionAuthType> fetchAllByExtractRegionId(@Param ("extractRegionId") Long extractRegionId);

	/**
	 * Returns one string per row, so duplicates stay in the list.
	 */
	@Query("select authorityType from #{#entityName} where extractRegionId = :extractRegionId")
	List<String> fetchAuthTypeByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

	/**
	 * Highest extractRegionAuthTypeId plus one, e.g. 20 gives 21; null if the table has no rows.
	 */
	@Query("select max(extractRegionAuthTypeId)+1 from #{#entityName}")
	Long fetchNextExtractRegionAuthTypeId();

	/**
	 * Bulk delete scoped to one region, with no cascades and no refresh of loaded entities.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractRegionId = :extractRegionId") 
	void deleteByExtractRegionId(@Param("extractRegionId") Long extractRegionId);

    /**
     * Null when no region of the extract has any authority types.
     */
    @Query("select max(rat.lastUpdateDate) from CFGRegion r inner join r.regionAuthTypes rat where r.extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param("extractId") Long extractId);

	@Query("select extractRegionAuthTypeId from #{#entityName} where extractRegionId = :extractRegionId")
	List<Long> fetchAllExtractAuthorityTypeIdsByExtractRegionId(@Param("extractRegionId") Long extractRegionId);
}
