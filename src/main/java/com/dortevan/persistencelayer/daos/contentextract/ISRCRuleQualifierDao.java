/*
 * Spring Data JPA repository for SRCRuleQualifier rows, giving the next id, an NKey existence
 * check and deletes by single batch or by all batches up to a limit.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCRuleQualifier;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCRuleQualifierDao extends JpaRepository<SRCRuleQualifier, Long> {
	
	@Query("select max(ruleQualifierId)+1 from #{#entityName}")
	Long fetchNextRuleQualifierId();
    
	/**
	 * An empty Optional means no qualifier row carries the key; otherwise the key itself is
	 * returned once.
	 */
	@Query("select distinct ruleQualifierNKey from #{#entityName} where ruleQualifierNKey = :nKey") 
	public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	
	/**
	 * Removes batches with ids at or below the argument and needs a caller transaction.
	 */
	@Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	
	@Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
