/*
 * Repository for company rows, grouped by batch. Lookups by batch and company key and by custom
 * data provider are cached. A name lookup picks the row with the highest companyId. Next-id, nKey
 * and batch-delete queries complete it.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCCompany;

import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCCompanyDao extends JpaRepository<SRCCompany, Long> {

    @Query("select max(companyId)+1 from #{#entityName}")
    Long fetchNextCompanyId();

    @CacheResult(cacheName = "companies")
    @Query("select c from #{#entityName} c where batchId = :batchId and companyKey = :companyKey")
    Optional<SRCCompany> getCurrentCompany(@Param("batchId") long batchId, @Param("companyKey") String companyKey);
    
    /**
     * Ignores batches and returns the row with the highest companyId for this name, or empty if
     * none has it.
     */
    @Query("select c from #{#entityName} c where  c.companyId = (select max(companyId) from #{#entityName} where name = :companyName)")
    Optional<SRCCompany> getCurrentCompany(@Param("companyName") String companyName);

    /**
     * The key is matched against either the US or the international provider key, and results are
     * cached per provider key and batch pair.
     */
    @CacheResult(cacheName = "companiesForCustomDataProvider")
    @Query("select c from #{#entityName} c where (c.usCustomDataProviderKey = :customDataProviderKey or c.intlCustomDataProviderKey = :customDataProviderKey ) and c.batchId = :batchId")
    List<SRCCompany> getCompaniesForCustomDataProvider(@Param("customDataProviderKey") String customDataProviderKey, @Param("batchId") Long batchId);

    /**
     * Present only when some row has this nKey, however many rows share it.
     */
    @Query("select distinct companyNKey from #{#entityName} where companyNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * Transactional itself, so it can run without a transaction from the caller.
     */
    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
