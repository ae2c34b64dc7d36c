/*
 * Repository for jurisdiction rows that recur across batches. It gives the next id, checks nKeys,
 * and fetches a jurisdiction for a batch and key through a cache. Its main query finds the newest
 * version of each jurisdiction key in a key range that is not in a given list and not marked with
 * an excluded activity. Batch deletes complete it.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCJurisdiction;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCJurisdictionDao extends JpaRepository<SRCJurisdiction, Long> {    

    /**
     * Null when the table is empty, since max over no rows is null.
     */
    @Query("select max(jurisdictionId)+1 from #{#entityName}")
    Long fetchNextJurisdictionId();


    @Query("select distinct jurisdictionNKey from #{#entityName} where jurisdictionNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    @CacheResult(cacheName = "jurisdictions")
    @Query("select j from #{#entityName} j where  batchId = :batchId and jurisdictionKey = :jurisdictionKey")
    Optional<SRCJurisdiction> getCurrentJurisdiction(@Param("batchId") long batchId, @Param("jurisdictionKey") String jurisdictionKey);
    
    /**
     * A null lowestKey or highestKey leaves that end of the range open, and the range includes its
     * lower bound but not its upper. For each key only the row from its highest batchId is
     * considered. For example, if key K has rows in batches 3 and 5, only the batch 5 row counts,
     * and K is dropped if that row's activityCode equals excludeActivity.
     */
    @Query("select j from #{#entityName} j where " +
            "(:lowestKey is null or j.jurisdictionKey >= :lowestKey) and " +
            "(:highestKey is null or j.jurisdictionKey < :highestKey) and " +
            "j.jurisdictionKey not in (:jurisdictionKeys) and " +
            "j.batchId = (select max(batchId) from #{#entityName} j2 where j.jurisdictionKey = j2.jurisdictionKey) and " +
            "j.activityCode <> :excludeActivity and " +
            "not exists (select j3 from #{#entityName} j3 where j3.jurisdictionKey = j.jurisdictionKey and j3.activityCode = :excludeActivity and j3.batchId > j.batchId)")
    List<SRCJurisdiction> findAllJurisdictionsNotInSortedList(@Param("lowestKey") String lowestKey,
                                                              @Param("highestKey") String highestKey,
                                                              @Param("jurisdictionKeys") Collection<String> jurisdictionKeys,
                                                              @Param("excludeActivity") ActivityCode excludeActivity);

    /**
     * The caller supplies the transaction, and every batch up to and including the id is removed.
     */
    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
