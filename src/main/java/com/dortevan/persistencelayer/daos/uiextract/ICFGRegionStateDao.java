/*
 * Works with region-state rows keyed by extractRegionId. It reads a region's states or their ids,
 * bulk-deletes them, derives the next id from the table-wide maximum, and finds the newest update
 * among all states reachable from an extract's regions.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGRegionState;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGRegionStateDao extends JpaRepository<CFGRegionState, Long> {
	@Query("select erat from #{#entityName} erat where erat.extractRegionId = :extractRegionId")
	List<CFGRegionState> fetchAllByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

	/**
	 * Max plus one over all regions, e.g. 99 gives 100; null when the table is empty.
	 */
	@Query("select max(extractRegionStateId)+1 from #{#entityName}")
	Long fetchNextRegionStateId();
	
	/**
	 * A direct database delete, so cascades and entity callbacks on CFGRegionState are not
	 * triggered.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractRegionId = :extractRegionId")
	void deleteByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

	/**
	 * Only states in CFGRegion.regionStates of regions with this extractId are counted.
	 */
	@Query("select max(rs.lastUpdateDate) from CFGRegion r inner join r.regionStates rs where r.extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param ("extractId")Long extractId);

	@Query("select extractRegionStateId from #{#entityName} where extractRegionId = :extractRegionId")
	List<Long> fetchAllExtractRegionStateIdsByExtractRegionId(@Param ("extractRegionId") Long extractRegionId);

}
