/*
 * Spring Data JPA repository for STGExecution records, one per staging run, each tied to an
 * extract and carrying status, batchId, contentVersion, dates and a processId. It reports
 * completed and pending runs, derives the next execution id and content version, marks pending
 * runs as ERROR, and deletes runs by extract or version. Status values enter string literals
 * through SpEL, so they follow the StatusValue constants.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGExecution;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGExecutionDao extends JpaRepository<STGExecution, Long> {
	
	/**
	 * Returns distinct extractIds that appear in executions but have no CFGExtract row with the
	 * same id.
	 */
	@Query("select distinct e.extractId from #{#entityName} e where e.extractId NOT IN (select extractId from CFGExtract where extractId = e.extractId)")
	List<Long> findAllExtractIdsWithoutAConfig();

	@Query("select e from #{#entityName} e where e.extractId = :extractId")
	List<STGExecution> findByExtractId(@Param("extractId") Long extractId);	
	
	/**
	 * Latest startDate among COMPLETE runs of the extract; empty when none has completed.
	 */
	@Query("select max(e.startDate) from #{#entityName} e where e.extractId = :extractId and"
	  		+ " e.status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}'")
	Optional<LocalDateTime> findLastSuccessfulRunRecordDate(@Param("extractId") Long extractId);
	
	@Transactional
	@Modifying
	@Query("delete from #{#entityName} where extractId = :extractId")
	void deleteAllByExtractId(@Param("extractId") Long extractId);

	/**
	 * First finds the latest startDate of a COMPLETE run, then takes the highest batchId among
	 * COMPLETE runs at exactly that time, so ties are settled by batchId. For example, two
	 * complete runs at the same latest start with batches 8 and 9 give 9.
	 */
	@Query("select max(e.batchId) from #{#entityName} e where e.extractId = :extractId and "
		+ "e.startDate = (select max(startDate) from #{#entityName} where extractId = e.extractId and status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}') "
		+ "and e.status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}'")
	Optional<Long> findLastSuccessfulRunRecordBatchId(@Param("extractId") Long extractId);
	
	@Query("select e.stagingExecutionsId from #{#entityName} e where e.status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).PENDING}'")
	List<Long> findPendingExecution();
	
	@Query("select distinct e.batchId from #{#entityName} e where e.status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).PENDING}'")
	List<Long> findBatchIdsFromPendingExecutions();

	/**
	 * Picks the row with the highest stagingExecutionsId among all rows that have an endDate,
	 * whatever their status; null when none has one.
	 */
	@Query("select e from #{#entityName} e where e.stagingExecutionsId = (select max(stagingExecutionsId) from #{#entityName} where endDate is not null)")
	STGExecution findLatestFinishedExecution();
	
	/**
	 * Marks each listed execution ERROR with a fixed message, regardless of its current status.
	 */
	@Transactional
	@Modifying
	@Query("update #{#entityName} set status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).ERROR}', "
			+ " message = 'Server shutdown, set legacy pending execution to ERROR' where stagingExecutionsId in :executionIds")
	void setStatusToError(@Param("executionIds") List executionIds);
	
	/**
	 * Only PENDING rows owned by processId change, and their endDate is stamped too.
	 */
	@Transactional
	@Modifying
	@Query("update #{#entityName} set status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).ERROR}', "
			+ " message = 'Server shutdown', endDate = :endDate " 	
			+ " where status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).PENDING}' "
			+ " and processId = :processId")
	void setPendingStatusToError(@Param("processId") String processId,
			                     @Param("endDate") LocalDateTime endDate);
	
	/**
	 * Empty Optional on an empty table.
	 */
	@Query("select max(stagingExecutionsId) + 1 from #{#entityName}")
	Optional<Long> getNextExecutionId();
	
	/**
	 * Returns the highest contentVersion among COMPLETE runs of the extract, not a
	 * stagingExecutionsId.
	 */
	@Query("select max(contentVersion) from #{#entityName} where extractId = :extractId"
		+ " and status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).COMPLETE}'")
	Optional<Long> findLastSuccessfulExecutionId(@Param("extractId") Long extractId);
	
	/**
	 * Empty Optional for an extract with no executions yet, so the caller has to choose the first
	 * version itself.
	 */
	@Query("select max(contentVersion) + 1 from #{#entityName} where extractId = :extractId")
	Optional<Long> findNextContentVersion(@Param("extractId") Long extractId);

	/**
	 * Orders by stagingExecutionsId descending; the Pageable sets how many rows come back.
	 */
	@Query("select e from #{#entityName} e order by e.stagingExecutionsId desc")
	List<STGExecution> findAllOrderedByStartDateDescending(Pageable pageable);
	
	/**
	 * Native SQL that numbers the extract's non-CANCELLED runs from the highest id down and
	 * returns the status of the second, the one before the latest. It returns null when fewer than
	 * two such runs exist.
	 */
	@Query(value = "select status from "
		+ "( select status, STAGING_EXECUTIONS_ID, "
		+ "row_number() over (order by STAGING_EXECUTIONS_ID desc) rn from EX_STG_EXECUTIONS "
		+ "where extract_id = :extractId and status <> 'CANCELLED' )"
		+ " where rn = 2",
	nativeQuery = true)
	String findStatusForExtract(@Param("extractId") Long extractId);
	
    @Modifying
    @Transactional
    @Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
    void deleteOldContent(@Param("currentContentVersion") long currentContentVersion,
    						@Param("extractId") long extractId);
    
    @Modifying
    @Transactional
    @Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
    void deleteStagingData(@Param("contentVersion") Long contentVersion,
                           @Param("extractId") Long extractId);

    /**
     * Lists PENDING runs of the extract whose ids are lower than the given one.
     */
    @Query("select e.stagingExecutionsId from #{#entityName} e where e.extractId = :extractId and e.status = '#{T(com.dortevan.persistencelayer.entities.util.StatusValue).PENDING}' and e.stagingExecutionsId < :stagingExecutionsId")
	List<Long> findPendingExecutionForExtract(@Param("extractId") Long extractId,@Param("stagingExecutionsId") Long stagingExecutionsId);

	/**
	 * Present only while a row with stagingExecutionsId 0 exists.
	 */
	@Query("select e.stagingExecutionsId from #{#entityName} e where e.stagingExecutionsId = 0")
	Optional<Long> findStagingExecutionLock ();

	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where stagingExecutionsId=0")
	void deleteStagingLockRow();
    
}
