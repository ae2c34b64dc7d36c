/*
 * Spring Data JPA repository for SRCReferenceList rows: next-id lookup, NKey existence check and
 * deletion by batch, either one batch or every batch up to a limit.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCReferenceList;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCReferenceListDao extends JpaRepository<SRCReferenceList, Long> {
	
	/**
	 * Null when no rows exist, since max over an empty set is null.
	 */
	@Query("select max(referenceListId)+1 from #{#entityName}")
	Long fetchNextReferenceListId();
	
	@Query("select distinct referenceListNKey from #{#entityName} where referenceListNKey = :nKey") 
	public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	 /**
	  * Deletes every row whose batchId is less than or equal to the argument; for example, 5
	  * removes batch 5 and all lower ones. The caller supplies the transaction.
	  */
	 @Modifying
	 @Query("delete from #{#entityName} where batchId <= :batchId")
	 public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	 
	 @Transactional
	    @Modifying
	    @Query("delete from #{#entityName} where batchId = :batchId")
	    void deleteBatch(@Param("batchId") Long batchId);
}
