/*
 * Repository for jurisdiction authority rows, keyed by batch and jurisdiction nKey. It gives the
 * next id, checks that an nKey exists, lists a jurisdiction's authorities in one batch, and
 * deletes one batch or all batches up to an id.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCJurisdictionAuthority;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCJurisdictionAuthDao extends JpaRepository<SRCJurisdictionAuthority, Long> {

    /**
     * Null when the table is empty, since max over no rows is null.
     */
    @Query("select max(jurisdictionAuthorityId)+1 from #{#entityName}")
    Long fetchNextJurisdictionAuthorityId();

    /**
     * Existence check on nKey. Several matching rows give it once.
     */
    @Query("select distinct jurisdictionAuthorityNKey from #{#entityName} where jurisdictionAuthorityNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    /**
     * Gives all rows for the jurisdiction in that one batch, with no ordering applied.
     */
    @Query("select ja from #{#entityName} ja where batchId = :batchId and jurisdictionNKey = :jurisdictionNKey")
    List<SRCJurisdictionAuthority> getLatestJurisdictionAuthorities(@Param("batchId") Long batchId, @Param("jurisdictionNKey") Long jurisdictionNKey);

    
    /**
     * Inclusive bound, and the caller's transaction is needed for this modifying query.
     */
    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * Declares its own transaction, so it can be called on its own.
     */
    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
