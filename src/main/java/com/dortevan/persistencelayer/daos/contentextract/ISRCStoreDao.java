/*
 * Spring Data JPA repository for SRCStore rows, which repeat per batch for one storeKey. Most
 * reads reduce these rows to the newest row per store, chosen by highest storeId or highest
 * batchId.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCStore;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCStoreDao extends JpaRepository<SRCStore, Long> {
	
	 @Query("select max(storeId)+1 from #{#entityName}")
	 public Long fetchNextStoreId();
	
	 @Query("select distinct storeNKey from #{#entityName} where storeNKey = :nKey")
	 public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	 /**
	  * Spring Data throws if more than one row matches, so a storeKey is expected at most once per
	  * batch.
	  */
	 @Query("select s from #{#entityName} s where  batchId = :batchId and storeKey = :storeKey")
	 public Optional<SRCStore> getCurrentStore (@Param("batchId") long batchId, @Param("storeKey") String storeKey);
	 
	 /**
	  * Looks across every batch and keeps, per storeKey, the row with the highest storeId,
	  * whatever its activityCode.
	  */
	 @Query("select s from #{#entityName} s where s.storeId in (select max(storeId) from #{#entityName} where companyNKey = :companyNKey group by storeKey)")
	 public List<SRCStore> findStoresByCompany(@Param("companyNKey") Long companyNKey);

	/**
	 * Matches on the string companyKey within one batch and picks the newest row per storeKey,
	 * then removes it if its activity equals excludeActivity.
	 */
	@Query("select s from #{#entityName} s where s.activityCode <> :excludeActivity" 
		    + " and s.storeId in (select max(storeId) from #{#entityName}"
		    + " where companyKey = :companyKey and batchId = :batchId group by storeKey)")
	public List<SRCStore> findLatestStores( @Param("companyKey") String companyKey,
	 			 							@Param("batchId") Long batchId,
	 			 							@Param("excludeActivity") ActivityCode excludeActivity);
	
	/**
	 * lowestKey is inclusive and highestKey exclusive, and a null on either side drops that bound;
	 * for example, bounds "A" and "M" keep "A1" but not "M". Each store is represented only by its
	 * row from the highest batchId it appears in. It is left out when that row carries
	 * excludeActivity or its key is in storeKeys.
	 */
	@Query("select s from #{#entityName} s where (:lowestKey is null or s.storeKey >= :lowestKey)" 
		    + " and (:highestKey is null or s.storeKey < :highestKey)"
			+ " and s.storeKey not in (:storeKeys)"
            + " and s.batchId = "
		    + "(select max(batchId) from #{#entityName} s2 "
		    + "where s.storeKey = s2.storeKey) "
		    + "and s.activityCode <> :excludeActivity "
            + "and not exists (select s3 from #{#entityName} s3 where s3.storeKey = s.storeKey "
            + "and s3.activityCode = :excludeActivity " 
            + "and s3.batchId > s.batchId)")
	public List<SRCStore> findAllStoresNotInSortedList(@Param("lowestKey") String lowestKey,
			 							@Param("highestKey") String highestKey,
	 			 				        @Param("storeKeys") Collection<String> storeKeys,
	 			 						@Param("excludeActivity") ActivityCode excludeActivity);	
	
	 /**
	  * The caller supplies the transaction.
	  */
	 @Modifying
	 @Query("delete from #{#entityName} where batchId <= :batchId")
	 public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	
	@Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
