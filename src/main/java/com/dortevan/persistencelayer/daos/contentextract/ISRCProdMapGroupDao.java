/*
 * Reads and deletes product map group rows, which are stored per batch and found by
 * productMapGroupKey, by companyKey with name, or by the numeric productMapGroupNKey. Most lookups
 * take an exact batchId, but findAllProductMapGroupsNotInSortedList uses each key's newest batch.
 * Rows are deleted either one batch at a time or for every batch up to a bound.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCProdMapGroup;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/***
 *
 * This interface  manages database transactions for SRCProdMapGroup
 *
 */
public interface ISRCProdMapGroupDao extends JpaRepository<SRCProdMapGroup, Long> {
	/**
	 * Returns one more than the largest productMapGroupId over all batches, or null when the table
	 * is empty.
	 */
	@Query(value = "select max(productMapGroupId)+1 from #{#entityName}")
	Long fetchNextProductMapGroupId();

	/**
	 * Used as an existence check: it returns the given nKey when a row holds it, also when several
	 * rows share that nKey.
	 */
	@Query(value = "select distinct productMapGroupNKey from #{#entityName} where productMapGroupNKey = :nKey")
	Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

	/**
	 * Retrieves SRCProductMapGroup Object
	 * @param batchId the batchId
	 * @param productMapGroupKey productMapGroupKey
	 * @return SRCProductMapGroup object
	 */
	@Query(value = "select pmg from #{#entityName} pmg where batchId = :batchId and productMapGroupKey = :productMapGroupKey")
	Optional<SRCProdMapGroup> getCurrentProductMapGroup(@Param("batchId") long batchId, @Param("productMapGroupKey") String productMapGroupKey);

	/**
	 * Filters on the exact batchId given rather than choosing the newest batch; a second row with
	 * the same company, name and batch makes this single-value Optional fail.
	 */
	@Query(value = "select spmg from #{#entityName} spmg where  companyKey = :companyKey and name = :name and batchId = :batchId ")
	Optional<SRCProdMapGroup> findLatestProdMapGroup(@Param("companyKey") String companyKey, @Param("name") String name, @Param("batchId") Long batchId);

	/**
	 * Finds keys in [lowestKey, highestKey) by string order, with a null bound leaving that side
	 * open, that are not in productMapGroupKeys. For each key it keeps only the row from the
	 * highest batchId, and only when that row's activityCode differs from excludeActivity. For
	 * example, key K with rows in batches 3 and 5 yields the batch 5 row, but if batch 5 carries
	 * excludeActivity, K is left out entirely.
	 */
	@Query(value = "select pmg from #{#entityName} pmg " +
			"where (:lowestKey is null or pmg.productMapGroupKey >= :lowestKey)" +
			" and (:highestKey is null or pmg.productMapGroupKey < :highestKey)" +
			" and pmg.productMapGroupKey not in (:productMapGroupKeys)" +
			" and pmg.batchId = (select max(batchId) from #{#entityName} pmg2 where pmg.productMapGroupKey = pmg2.productMapGroupKey)" +
			" and pmg.activityCode <> :excludeActivity" +
			" and not exists (select pmg3 from #{#entityName} pmg3 where pmg3.productMapGroupKey = pmg.productMapGroupKey " +
			"and pmg3.activityCode = :excludeActivity and pmg3.batchId > pmg.batchId)")
	List<SRCProdMapGroup> findAllProductMapGroupsNotInSortedList(
			@Param("lowestKey") String lowestKey,
			@Param("highestKey") String highestKey,
			@Param("productMapGroupKeys") Collection<String> productMapGroupKeys,
			@Param("excludeActivity") ActivityCode excludeActivity);


	@Modifying
	@Query("delete from #{#entityName} where batchId <= :batchId")
	void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);

	@Transactional
	@Modifying
	@Query(value = "delete from #{#entityName} where batchId = :batchId")
	void deleteBatch(@Param("batchId") Long batchId);
}
