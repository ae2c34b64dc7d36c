/*
 * Selects product exemption ranges for a product category, jurisdiction location and authority
 * within one batch. It also supplies the id counter and the batch deletes.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCProductExempt;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/***
 *
 * This interface  manages database transactions for SRCProductExempt
 *
 */
public interface ISRCProductExemptDao extends JpaRepository<SRCProductExempt, Long> {
	/**
	 * For each productExemptKey the subquery keeps the highest productExemptId among rows of the
	 * batch and jurisdiction location. A stored productCategoryKey must be a prefix of
	 * prodCategoryKey: LOCATE returns the 1-based position, so stored 12 against 1234 gives 1 and
	 * matches, while 34 gives 3 and does not. A null authorityType or authorityKey acts as a
	 * wildcard, and only ranges ending after contentBeginDate, or open-ended ones, are kept. The
	 * outer query returns those rows ordered by startDate.
	 */
	@Query(value = "select pe from #{#entityName} pe where pe.productExemptId in " +
			"(select max(productExemptId) from #{#entityName} where " +
			"batchId = :batchId and LOCATE(productCategoryKey, :prodCategoryKey) = 1 and " +
			"jurisdictionLocationKey = :jurLocKey and (authorityType = :authorityType or authorityType is null) and " +
			"(authorityKey = :authorityKey or authorityKey is null) and (endDate > :contentBeginDate or endDate is null) group by productExemptKey)" +
			"order by pe.startDate")
	List<SRCProductExempt> getSrcProdExemptRanges(@Param("batchId") Long batchId, @Param("prodCategoryKey") String prodCategoryKey,
																		 @Param("jurLocKey") String jurLocKey,
																		 @Param("authorityType") String authorityType,
																		 @Param("authorityKey") String authorityKey,
																		 @Param("contentBeginDate") LocalDateTime contentBeginDate);

	/**
	 * Deletes the batch and every lower one; it relies on the caller's transaction.
	 */
	@Modifying
	@Query(value = "delete from #{#entityName} where batchId <= :batchId")
	void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);

	/**
	 * Because the result is an Optional, an empty table, where max is null, gives an empty
	 * Optional instead of null; otherwise the value is the highest productExemptId plus one.
	 */
	@Query("select (max(productExemptId)) + 1 from #{#entityName}")
	Optional<Long> fetchNextProductExemptId();
	
	/**
	 * Deletes one batch, running in its own transaction when the caller has none.
	 */
	@Transactional
	@Modifying
	@Query(value = "delete from #{#entityName} where batchId = :batchId")
	void deleteBatch(@Param("batchId") Long batchId);
}
