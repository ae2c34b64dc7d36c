/*
 * Repository for jurisdiction admin authority rows, grouped by batch. It gives the next id from
 * the current maximum, checks whether an nKey exists, lists a jurisdiction's rows in one batch,
 * and deletes one batch or every batch up to an id.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCJurisdictionAdminAuthority;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCJurisdictionAdminAuthDao extends JpaRepository<SRCJurisdictionAdminAuthority, Long> {

    /**
     * Null when the table is empty, because max over no rows is null.
     */
    @Query("select max(jurisdictionAdminAuthorityId)+1 from #{#entityName}")
    Long fetchNextJurisdictionAuthorityId();

    /**
     * Present only when a row has this nKey; several matching rows give it once.
     */
    @Query("select distinct jurisdictionAdminAuthorityNKey from #{#entityName} where jurisdictionAdminAuthorityNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    /**
     * The bound is inclusive, and the caller must supply the transaction.
     */
    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * The in clause with a single value acts as equality, so only that one batch is deleted.
     */
    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId in (:endBatchId)")
    void deleteBatch(@Param("endBatchId") Long endBatchId);

    /**
     * Returns every row for the jurisdiction nKey in the given batch, or an empty list when there
     * is none.
     */
    @Query("select ja from #{#entityName} ja where batchId = :batchId and jurisdictionNKey = :jurisdictionNKey")
    List<SRCJurisdictionAdminAuthority> getLatestAdminJurisdictionAuthorities(@Param("batchId")Long batchId, @Param("jurisdictionNKey") Long jurisdictionNKey);
}
