/*
 * Reads and deletes product category rows kept per batch. A row is found either by
 * productCategoryKey within one batch or, across batches, as the row with the highest
 * productCategoryId for a key. Only the single-batch entity lookup is marked for caching; the NKey
 * lookups and the deletes carry no cache annotation.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCProductCategory;

import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/***
 *
 * This interface  manages database transactions for SRCProductCategory
 *
 */
public interface ISRCProductCategoryDao extends JpaRepository<SRCProductCategory, Long> {
	/**
	 * Returns the largest productCategoryId plus one, or null when the table is empty.
	 */
	@Query(value = "select max(productCategoryId)+1 from #{#entityName}")
	Long fetchNextProductCategoryId();
	/**
	 * Distinct collapses rows that share the nKey to one value, so the Optional holds the nKey
	 * when any row has it and is empty otherwise.
	 */
	@Query(value = "select distinct productCategoryNKey from #{#entityName} where productCategoryNKey = :nKey")
	Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

	/**
	 * Retrives the latest productCategoryNKey for a particular batch.
	 * @param productCategoryKey
	 * @param batchId source batchId
	 * @return productCategoryNKey for the latest Id
	 */
	@Query(value = "select productCategoryNKey from #{#entityName} " +
					"where  productCategoryKey = :productCategoryKey and batchId = :batchId")
	Optional<Long> findProductCategoryNKeyForLatestProductCategoryId(@Param("productCategoryKey") String productCategoryKey,
																	 @Param("batchId") Long batchId);

	/**
	 * With JCache annotation handling active, the result is stored in the productcategory cache
	 * keyed on both batchId and productCategoryKey, so repeating the same pair can return the
	 * stored result without running the query.
	 */
	@Query("select pc from #{#entityName} pc where " +
			"  batchId = :batchId and productCategoryKey = :productCategoryKey")
	@CacheResult(cacheName = "productcategory")
	Optional<SRCProductCategory> getCurrentProductCategory(@Param("batchId") long batchId,
															  @Param("productCategoryKey") String productCategoryKey);


	@Modifying
	@Query(value = "delete from #{#entityName} where batchId <= :batchId")
	void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);

	/**
	 * Ignores batch: the subquery picks the highest productCategoryId for the key, and the NKey of
	 * that row is returned, or an empty Optional when the key has no rows.
	 */
	@Query("select productCategoryNKey from #{#entityName} where productCategoryId = (select max(productCategoryId) from #{#entityName} where productCategoryKey = :productCategoryKey)")
	Optional<Long> findProductCategoryHashKey(@Param("productCategoryKey")String productCategoryKey);

	/**
	 * Single-batch delete that joins the caller's transaction or opens its own.
	 */
	@Transactional
	@Modifying
	@Query(value = "delete from #{#entityName} where batchId = :batchId")
	void deleteBatch(@Param("batchId") Long batchId);
}
