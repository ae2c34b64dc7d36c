/*
 * Runs Spring Data JPA queries over element-value rows keyed by extractRegionId: it fetches a
 * region's rows or their ids, proposes the next id, and bulk-deletes a region's rows. It also
 * finds the latest update time for an extract by joining from its regions.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGElementValue;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGElementValueDao extends JpaRepository<CFGElementValue, Long> {
	@Query("select eev from #{#entityName} eev where eev.extractRegionId = :extractRegionId")
	List<CFGElementValue> fetchAllByExtractRegionId(@Param("extractRegionId") Long extractRegionId);

	/**
	 * Max id over the whole table plus one, e.g. 41 gives 42; null when the table is empty.
	 */
	@Query("select max(extractElementValueId)+1 from #{#entityName}")
	Long fetchNextExtractElementValueId();

	/**
	 * The delete runs in the database without loading entities, so JPA cascades and lifecycle
	 * callbacks do not fire.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractRegionId = :extractRegionId")
	void deleteByExtractRegionId(@Param("extractRegionId") Long extractRegionId);

	/**
	 * Joins through CFGRegion.elementValues, so only values linked to a region of this extract are
	 * considered.
	 */
	@Query("select max(ev.lastUpdateDate) from CFGRegion r inner join r.elementValues ev where r.extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param("extractId") Long extractId);

	@Query("select extractElementValueId from #{#entityName} where extractRegionId = :extractRegionId")
	List<Long> fetchAllExtractElementValueIdsByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

}
