/*
 * Reads and deletes display-exception rows, each tied to a region by extractRegionId, through
 * Spring Data JPA queries in which #{#entityName} resolves to the CFGDispException entity name.
 * Region-scoped queries return whole rows, display names or ids, one query proposes the next id,
 * and a bulk delete clears a region's rows. One more query joins from CFGRegion to find the newest
 * update time across all regions of an extract.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGDispException;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGDispExceptionDao extends JpaRepository<CFGDispException, Long>{
    @Query("select ede from #{#entityName} ede where ede.extractRegionId = :extractRegionId")
    List<CFGDispException> fetchAllByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

    @Query("select displayName from #{#entityName} where extractRegionId = :extractRegionId")
    List<String> fetchDispExceptionNameByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

    /**
     * Returns one above the largest id in the whole table, not per region: ids 3 and 7 give 8. On
     * an empty table max is null, so the result is null.
     */
    @Query("select max(extractDispExceptionId)+1 from #{#entityName}")
    Long fetchNextExtractDispExceptionId();

    @Modifying
    @Transactional
	 @Query("delete from #{#entityName} where extractRegionId = :extractRegionId") 
    void deleteByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);

    @Query("select extractDispExceptionId from #{#entityName} where extractRegionId = :extractRegionId")
    List<Long> fetchAllExtractDispExceptionIdsByExtractRegionId(@Param ("extractRegionId")Long extractRegionId);
    
    /**
     * Reaches exceptions only through CFGRegion's displayExceptions collection, so rows count only
     * when their region has this extractId; null when none match.
     */
    @Query("select max(de.lastUpdateDate) from CFGRegion r inner join r.displayExceptions de where r.extractId = :extractId")
	 LocalDateTime findLatestUpdateDate(@Param ("extractId")Long extractId);
}
