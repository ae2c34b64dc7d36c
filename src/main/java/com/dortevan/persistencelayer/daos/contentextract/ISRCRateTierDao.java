/*
 * Spring Data JPA repository for SRCRateTier rows, kept per batch with possibly several versions
 * per rateTierNKey, offering id values, an existence check, a latest-version read per rate and
 * batch deletes.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCRateTier;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCRateTierDao extends JpaRepository<SRCRateTier, Long> {
	
	/**
	 * Highest rateTierId plus one, or null when the table is empty.
	 */
	@Query("select max(rateTierId)+1 from #{#entityName}")
	Long fetchNextRateTierId();
	
	@Query("select distinct rateTierNKey from #{#entityName} where rateTierNKey = :nKey")
	public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	/**
	 * Picks the row with the highest rateTierId for each rateTierNKey under the batch and rateKey,
	 * then drops those whose activityCode is excludeCode. No order is set, so callers must not
	 * rely on row order.
	 */
	@CacheResult(cacheName = "ratetiers")
	@Query("select rt from #{#entityName} rt where rt.activityCode not in ( :excludeCode )"
    	+ "and rt.rateTierId in (select max(rateTierId) from #{#entityName} "
    	+ "where batchId = :batchId "
    	+ "and rateKey = :rateKey "
    	+ "group by rateTierNKey)")
	public List<SRCRateTier> getRateTiers(@Param("batchId") Long batchId,
            @Param("rateKey") String rateKey,
    	    @Param("excludeCode") ActivityCode excludeCode);
	
	 /**
	  * Needs a transaction opened by the caller.
	  */
	 @Modifying
	 @Query("delete from #{#entityName} where batchId <= :batchId")
	 public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	
	@Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);

}
