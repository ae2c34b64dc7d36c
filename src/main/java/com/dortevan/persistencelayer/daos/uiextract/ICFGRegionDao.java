/*
 * Queries region rows, each owned by an extract through extractId. It lists an extract's regions
 * or their ids, bulk-deletes them, returns their newest lastUpdateDate, and proposes a next region
 * id. The other region-keyed DAOs take the region ids listed here as input.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGRegion;

import java.time.LocalDateTime;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * DAO for CFGRegion
 */

public interface ICFGRegionDao extends JpaRepository<CFGRegion, Long> {

	/**
	 * Max region id plus one, e.g. 5 gives 6; null on an empty table.
	 */
	@Query("select max(extractRegionId)+1 from #{#entityName}")
	Long fetchNextExtractRegionId();
	
	@Query("select er from #{#entityName} er where er.extractId = :extractId")
	List<CFGRegion> fetchAllByExtractId(@Param ("extractId")Long extractId);

	@Query("select extractRegionId from #{#entityName} where extractId = :extractId")
	List<Long> fetchAllExtractRegionIdsByExtractId(@Param ("extractId")Long extractId);
	
	/**
	 * Removes only region rows; the bulk delete does not cascade to rows keyed by extractRegionId
	 * in the other tables.
	 */
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId") 
	void deleteAllbyExtractId(@Param ("extractId")Long extractId);
	
    /**
     * Looks only at the region rows' own dates, not their children's.
     */
    @Query("select max(lastUpdateDate) from #{#entityName} where extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param ("extractId")Long extractId);
}
