package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCAuthorityOption;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rows are grouped by batchId; the delete methods below remove them batch by batch.
 */
public interface ISRCAuthOptionDao extends JpaRepository<SRCAuthorityOption, Long> {

    /**
     * Finds the options with the given name for a company and authority in the given batch that are still in effect
     * at contentBeginDate (no end date or ending on or after it), ordered by startDate ascending.
     */
    @Query("select ao from #{#entityName} ao "
            + "    where batchId = :batchId "
            + "        and authorityKey = :authorityKey "
            + "        and companyKey = :companyKey "
            + "        and name = :name "
            + "        and (endDate >= :contentBeginDate or endDate is null) order by ao.startDate")
    List<SRCAuthorityOption> findOrderedLatestAuthOptions (@Param("batchId") Long batchId,
                                                          @Param("authorityKey") String authorityKey,
                                                          @Param("companyKey") String companyKey,
                                                          @Param("name") String name,
                                                          @Param("contentBeginDate") LocalDateTime contentBeginDate);

    
    /**
     * Next id is the current maximum plus one. On an empty table max is null, so this returns
     * null. Ids stay unique only if no other insert happens between this read and the save.
     */
    @Query("select max(authorityOptionId)+1 from #{#entityName}")
    Long fetchNextAuthorityOptionId();

    /**
     * Present only when some row has this nKey, however many rows share it.
     */
    @Query("select distinct authorityOptionNKey from #{#entityName} where authorityOptionNKey = :nKey")
    Optional<Long> findMatchingNKey(@Param("nKey") Long nKey);

    @Modifying
    @Query("delete from #{#entityName} where batchId <= :batchId")
    void deleteBatchesUpToInclusive( @Param("batchId") Long batchId );

    /**
     * Removes exactly one batch; joins a running transaction or starts one.
     */
    @Transactional
    @Modifying
    @Query("delete from #{#entityName} where batchId = :batchId")
    void deleteBatch(@Param("batchId") Long batchId);
}
