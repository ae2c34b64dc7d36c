/*
 * Spring Data JPA repository for SRCReferenceListValue rows, offering a next-id lookup, an NKey
 * existence check, a bulk read of the values belonging to given reference lists, and batch
 * deletes.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCReferenceListValue;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCReferenceListValueDao extends JpaRepository<SRCReferenceListValue, Long> {
	
	/**
	 * Returns the highest referenceListValueId plus one, or null on an empty table.
	 */
	@Query("select max(referenceListValueId)+1 from #{#entityName}")
	Long fetchNextReferenceListId();
	
	@Query("select distinct referenceListValueNKey from #{#entityName} where referenceListValueNKey = :nKey") 
	public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	/**
	 * Matches on referenceListNKey with no batch filter, so values from every batch are returned.
	 */
	@Query("select rlv from #{#entityName} rlv where  rlv.referenceListNKey in (:referenceListNKeys)")
	List<SRCReferenceListValue> fetchAllValuesForReferenceLists(@Param("referenceListNKeys") List<Long> referenceListNKeys);
	
	/**
	 * No transaction is declared here, so the caller must run it inside one.
	 */
	@Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	
	@Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
