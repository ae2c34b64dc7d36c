/*
 * Spring Data JPA repository for SRCRule rows. Besides id and NKey helpers and batch deletes, it
 * selects the rules of one batch that fit a company, authority, date, product categories, locality
 * and tax type and have no qualifier.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCRule;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCRuleDao extends JpaRepository<SRCRule, Long>{

	 /**
	  * Highest ruleId plus one; null when no rule rows exist.
	  */
	 @Query("select max(ruleId)+1 from #{#entityName}")
	 Long fetchNextRuleId();
	 
	 @Query("select distinct ruleNKey from #{#entityName} where ruleNKey = :nKey") 
	 public Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);
	    
	 /**
	  * Null columns act as wildcards: a rule with no productCategoryKey, taxType or endDate, or
	  * with active null, passes those tests. A rule is dropped if any SRCRuleQualifier of the
	  * batch shares its ruleNKey, and results follow ruleOrder. For example, a rule ending exactly
	  * on contentBeginDate fails, since endDate must be strictly later.
	  */
	 @CacheResult(cacheName = "rules")
	 @Query("select r from #{#entityName} r where  r.ruleId in ("
	 	+ "select ruleId from #{#entityName} "
	    + "where batchId = :batchId "
	    + "and companyNKey = :companyNKey "
	    + "and authorityNKey = :authorityNKey "
	    + "and (endDate is null or endDate > :contentBeginDate) "
	    + "and (productCategoryKey is null or productCategoryKey in :productCategoryKey) "
	    + "and (isLocal = :isLocal or (isLocal is null and 'N' = :isLocal)) "
	    + "and (active = #{T(java.lang.Boolean).TRUE} or active is null) "
	    + "and (taxType is null or taxType = :taxType)) "
	    + "and not exists (select rq from SRCRuleQualifier rq where rq.ruleNKey = r.ruleNKey and  batchId = :batchId) "
	    + "order by r.ruleOrder")
	 public List<SRCRule> getRulesByList(@Param("batchId") Long batchId,
	    			@Param("companyNKey") Long companyNKey,
	    			@Param("authorityNKey") Long authorityNKey,
                    @Param("contentBeginDate") LocalDateTime contentBeginDate,
                    @Param("productCategoryKey") List productCategoryKey,
                    @Param("isLocal") Boolean isLocal,
                    @Param("taxType") String taxType);

	 /**
	  * The caller must run this inside a transaction.
	  */
	 @Modifying
	 @Query("delete from #{#entityName} where batchId <= :batchId")
	 public void deleteBatchesUpToInclusive(@Param("batchId") Long batchId);
	 
	 @Transactional
	    @Modifying
	    @Query("delete from #{#entityName} where batchId = :batchId")
	    void deleteBatch(@Param("batchId") Long batchId);
}
