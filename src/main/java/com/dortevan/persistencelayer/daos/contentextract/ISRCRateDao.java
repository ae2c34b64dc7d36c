/*
 * Spring Data JPA repository for SRCRate rows. Rows are stored per batch, and several versions of
 * one rate can share a rateNKey; the interface gives id values, an existence check, a
 * latest-version read and batch deletes.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCRate;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCRateDao extends JpaRepository<SRCRate, Long> {

	/**
	 * Returns the highest rateId plus one; on an empty table max is null, so the result is null.
	 */
	@Query("select max(rateId)+1 from #{#entityName}")
	Long fetchNextRateId();
	
	/**
	 * Returns the key itself when any row carries it and empty otherwise; distinct collapses many
	 * versions of one rate into one row.
	 */
	@Query("select distinct rateNKey from #{#entityName} where rateNKey = :nKey")
	public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	/**
	 * For each rateNKey in the batch it keeps only the row with the highest rateId, then drops
	 * that row if its activityCode is excludeCode, so an excluded newest version hides older ones.
	 * For example, versions 40 and 41 of one rate, with 41 excluded, give nothing for that rate. A
	 * null endDate removes the upper date bound, and results are ordered by startDate.
	 */
	@CacheResult(cacheName = "rates")
	@Query("select r from #{#entityName} r where r.activityCode not in ( :excludeCode )"
	    	+ "and r.rateId in (select max(rateId) from #{#entityName} "
	    	+ "where batchId = :batchId "
	    	+ "and companyNKey = :companyNKey " 
	    	+ "and authorityNKey = :authorityNKey " 
	    	+ "and rateCode = :rateCode "
	        + "and (isLocal = :isLocal or (isLocal is null and :isLocal = 'N')) "
	    	+ "and (startDate < :endDate or CAST(:endDate AS date) is null) "
	    	+ "and (endDate > :startDate or endDate is null) " 
	    	+ "group by rateNKey) "
	    	+ "order by r.startDate")
	public List<SRCRate> getRates(@Param("batchId") Long batchId,
	            @Param("companyNKey") Long companyNKey,
	            @Param("authorityNKey") Long authorityNKey,
	            @Param("rateCode") String rateCode,
	            @Param("isLocal") Boolean isLocal,
	            @Param("startDate") LocalDateTime startDate,
	            @Param("endDate") LocalDateTime endDate,
	    	    @Param("excludeCode") ActivityCode excludeCode);
	
	 /**
	  * Unlike deleteBatch it declares no transaction, so the caller must supply one.
	  */
	 @Modifying
	 @Query("delete from #{#entityName} where batchId <= :batchId")
	 public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	
	@Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
