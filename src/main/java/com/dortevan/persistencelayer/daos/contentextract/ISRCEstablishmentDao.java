/*
 * Repository for establishment rows, grouped by batch. Its main query finds establishments still
 * in effect for a jurisdiction location and company, sorted by start date. It also gives the next
 * id and deletes one batch or all batches up to an id.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCEstablishment;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISRCEstablishmentDao extends JpaRepository<SRCEstablishment, Long> {


    /**
     * A null authorityType or authorityKey on a row works as a wildcard, so such rows match any
     * argument. A row whose endDate is before contentBeginDate is dropped, while one ending on it
     * or with no endDate is kept.
     */
    @Query("select e from #{#entityName} e  where batchId = :batchId" +
            "    and jurisdictionLocationKey = :jurisdictionLocationKey" +
            "    and companyKey = :companyKey" +
            "    and (authorityType is null or authorityType = :authorityType)" +
            "    and (authorityKey is null or authorityKey = :authorityKey)" +
            "    and (endDate >= :contentBeginDate or endDate is null) order by e.startDate")
    List<SRCEstablishment> getOrderedLatestEstablishments(@Param("batchId") Long batchId,
                                                          @Param("jurisdictionLocationKey") String jurisdictionLocationKey,
                                                          @Param("companyKey") String companyKey,
                                                          @Param("authorityType") String authorityType,
                                                          @Param("authorityKey") String authorityKey,
                                                          @Param("contentBeginDate") LocalDateTime contentBeginDate);

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );
    
    /**
     * Wrapped in Optional, so an empty table, where max is null, gives an empty Optional rather
     * than a null Long.
     */
    @Query("select (max(establishmentId)) + 1 from #{#entityName}")
    Optional<Long> fetchNextEstablishmentId();

    /**
     * Carries its own transaction, unlike deleteBatchesUpToInclusive.
     */
    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
