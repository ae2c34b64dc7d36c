/*
 * Reads and deletes product rows, which are grouped under a productMapGroupKey within a batch.
 * Alongside these it supplies an id counter, an NKey existence check and batch deletes.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCProduct;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/***
 *
 * This interface  manages database transactions for SRCProduct
 *
 */
public interface ISRCProductDao extends JpaRepository<SRCProduct, Long> {
    /**
     * One more than the highest productId, or null for an empty table.
     */
    @Query(value = "select max(productId)+1 from #{#entityName}")
    Long fetchNextProductId();

    /**
     * Distinct reduces every row that holds the nKey to one value, so a present Optional just
     * means the nKey exists.
     */
    @Query(value = "select distinct productNKey from #{#entityName} where productNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    /**
     * Returns every product of the group in exactly that batch; no match gives an empty list.
     */
    @Query(value = "select p from #{#entityName} p where productMapGroupKey = :productMapGroupKey and batchId = :batchId ")
    List<SRCProduct> findCurrentProducts(@Param("productMapGroupKey") String productMapGroupKey, @Param("batchId") Long batchId);

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);

    /**
     * Removes a single batch in the caller's transaction or a new one.
     */
    @Transactional
    @Modifying
    @Query(value = "delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
