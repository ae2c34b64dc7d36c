/*
 * Spring Data repository for SRCAuthority rows, which are grouped by batchId. It gives the next
 * authorityId from the current maximum and looks up authorities by batch and nKey (cached), by
 * extract through staging rows, or by name patterns. It also deletes one batch, or every batch up
 * to a given one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCAuthority;

import java.util.List;
import java.util.Optional;

import javax.cache.annotation.CacheKey;
import javax.cache.annotation.CacheResult;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCAuthorityDao extends JpaRepository<SRCAuthority, Long> {

    /**
     * Returns null when the table is empty, since max over no rows is null.
     */
    @Query("select max(authorityId)+1 from #{#entityName}")
    Long fetchNextAuthorityId();
    
    /**
     * Keeps authorities whose authorityNKey appears on any STGAuthProdTreatment row for the
     * extract, so an extract with no staging rows gives an empty list.
     */
    @Query("select a from #{#entityName} a where a.authorityNKey IN (select authorityNKey from STGAuthProdTreatment where extractId = :extractId)")
    List<SRCAuthority> findByExtractId(@Param("extractId") Long extractId);

    /**
     * All four patterns are tested against the same name column, so a row matches only if its name
     * fits every one, and callers supply any wildcards.
     */
    @Query("select a from #{#entityName} a where name LIKE :state AND name LIKE :lowestloc AND name LIKE :level AND name LIKE :type and ROWNUM = 1")
    Optional<SRCAuthority> findByNameNTypeNLevl(@Param("state") String state, @Param("lowestloc") String lowestloc, @Param("level") String level,
            @Param("type") String type);

    /**
     * batchId and authorityNKey together form the cache key, so each batch gets its own entry.
     */
    @CacheResult(cacheName = "authorities")
    @Query("select a from #{#entityName} a where a.batchId = :batchId and a.authorityNKey = :authorityNKey")
    Optional<SRCAuthority> findLatestAuthority(@Param("batchId") @CacheKey Long batchId, @Param("authorityNKey") @CacheKey Long authorityNKey);

    @Query("select distinct authorityNKey from #{#entityName} where authorityNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * Takes the row with the highest authorityId for the key and returns its authorityNKey, or
     * empty when the key is unknown.
     */
    @Query("select authorityNKey from #{#entityName} where authorityId = (select max(authorityId) from #{#entityName} where authorityKey = :authorityKey)")
    Optional<Long> findAuthorityHashKey(@Param("authorityKey") String authorityKey);

    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
