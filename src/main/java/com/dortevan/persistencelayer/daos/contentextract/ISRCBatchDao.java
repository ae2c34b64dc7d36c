/*
 * Repository for batch runs. It gives the next batch id, finds the earliest and latest batches
 * whose status is COMPLETE, and lists or deletes batches up to an id. It also pages through
 * batches, highest id first.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCBatch;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISRCBatchDao extends JpaRepository<SRCBatch, Long> {

    @Query("select max(batchId)+1 from #{#entityName}")
    Long fetchNextBatchId();

    /**
     * SpEL fills the status literal from StatusValue.COMPLETE. If two batches share the chosen
     * startDate, two ids come back and the single-result lookup throws.
     */
    @Query("select b.batchId from #{#entityName} b where b.startDate = (select min(startDate) from #{#entityName} where status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}')")
    Optional<Long> findFirstSuccessfulBatchRunBatchId();

    @Query("select b.batchId from #{#entityName} b where b.startDate = (select max(startDate) from #{#entityName} where status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}')")
    Optional<Long> findLastSuccessfulBatchRunBatchId();

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * The bound is inclusive, so batchId 4 returns ids 1 to 4 when those exist.
     */
    @Query("select b.batchId from #{#entityName} b where batchId <= :batchId")
    List<Long> findBatchIdsUpToInclusive( @Param("batchId") Long batchId );


    /**
     * Sorts by batchId descending, not by startDate. The Pageable sets offset and size, so
     * PageRequest.of(0, 5) gives the five highest ids.
     */
    @Query("select e from #{#entityName} e order by e.batchId desc")
    List<SRCBatch> findAllOrderedByStartDateDescending(Pageable pageable);
}
