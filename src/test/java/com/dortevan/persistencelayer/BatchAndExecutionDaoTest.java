/*
 * Checks the batch and staging-execution DAOs against rows written inside each test's rolled-back
 * transaction. Helpers build SRCBatch and STGExecution rows whose start dates are whole days after
 * DAY_1. Each test persists a small set, runs lookups, bulk updates and deletes, and compares the
 * answers with values traced by hand. Writes are flushed and the persistence context cleared
 * before reads, so the answers come from the database.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCBatchDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGExecutionDao;
import com.dortevan.persistencelayer.entities.CFGExtract;
import com.dortevan.persistencelayer.entities.SRCBatch;
import com.dortevan.persistencelayer.entities.STGExecution;
import com.dortevan.persistencelayer.entities.util.StatusValue;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

class BatchAndExecutionDaoTest extends ContextTestBase {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2021, 3, 1, 0, 0);

    @Autowired
    private ISRCBatchDao batchDao;
    @Autowired
    private ISTGExecutionDao executionDao;

    /**
     * Builds an unsaved batch starting day days after DAY_1; the id is supplied because SRCBatch
     * has no generator.
     */
    private static SRCBatch batch(long id, int day, StatusValue status) {
        SRCBatch batch = new SRCBatch();
        batch.setBatchId(id);
        batch.setStartDate(DAY_1.plusDays(day));
        batch.setStatus(status);
        return batch;
    }

    /**
     * Builds an unsaved execution owned by process-1; its id is not set here, so tests read it
     * only after persisting.
     */
    private static STGExecution execution(long extractId, StatusValue status, int startDay, Long batchId, Long version) {
        STGExecution execution = new STGExecution();
        execution.setExtractId(extractId);
        execution.setStatus(status);
        execution.setStartDate(DAY_1.plusDays(startDay));
        execution.setBatchId(batchId);
        execution.setContentVersion(version);
        execution.setProcessId("process-1");
        return execution;
    }

    @Test
    void sourceBatchBookkeeping() {
        assertThat(batchDao.fetchNextBatchId()).isNull();
        assertThat(batchDao.findFirstSuccessfulBatchRunBatchId()).isEmpty();
        // Before this, an empty table gives a null next id and no first successful batch; with ids
        // 1 to 4 stored, the next id is 5.
        persistAll(batch(1, 0, StatusValue.ERROR), batch(2, 1, StatusValue.COMPLETE), batch(3, 2, StatusValue.COMPLETE),
                batch(4, 3, StatusValue.PENDING));

        assertThat(batchDao.fetchNextBatchId()).isEqualTo(5L);
        // Only batches 2 and 3 are COMPLETE, so the first is 2 and the last is 3; batch 1 (ERROR)
        // and batch 4 (PENDING) are passed over.
        assertThat(batchDao.findFirstSuccessfulBatchRunBatchId()).contains(2L);
        assertThat(batchDao.findLastSuccessfulBatchRunBatchId()).contains(3L);
        assertThat(batchDao.findBatchIdsUpToInclusive(3L)).containsExactlyInAnyOrder(1L, 2L, 3L);
        // Paging by start date ignores status: batch 4, still PENDING on day 3, comes first, then
        // batch 3.
        assertThat(batchDao.findAllOrderedByStartDateDescending(PageRequest.of(0, 2)))
                .extracting(SRCBatch::getBatchId).containsExactly(4L, 3L);

        batchDao.deleteBatchesUpToInclusive(2L);
        assertThat(batchDao.findAll()).extracting(SRCBatch::getBatchId).containsExactlyInAnyOrder(3L, 4L);
    }

    @Test
    void stagingExecutionTracking() {
        // Before any row exists the next version is empty and findLatestFinishedExecution returns
        // null, not an empty Optional.
        assertThat(executionDao.findNextContentVersion(7L)).isEmpty();
        assertThat(executionDao.findLatestFinishedExecution()).isNull();
        STGExecution complete = execution(7, StatusValue.COMPLETE, 1, 11L, 1L);
        STGExecution newerComplete = execution(7, StatusValue.COMPLETE, 2, 12L, 2L);
        newerComplete.setEndDate(DAY_1.plusDays(3));
        STGExecution pending = execution(7, StatusValue.PENDING, 4, 13L, 3L);
        STGExecution otherExtract = execution(8, StatusValue.COMPLETE, 9, 19L, 9L);
        persistAll(complete, newerComplete, pending, otherExtract);

        assertThat(executionDao.findByExtractId(7L)).hasSize(3);
        // The newest COMPLETE run of extract 7 started on day 2 with batch 12; the pending run on
        // day 4 and extract 8's run are not counted.
        assertThat(executionDao.findLastSuccessfulRunRecordDate(7L)).contains(DAY_1.plusDays(2));
        assertThat(executionDao.findLastSuccessfulRunRecordBatchId(7L)).contains(12L);
        assertThat(executionDao.findLastSuccessfulExecutionId(7L)).contains(2L);
        // The highest content version of extract 7 is 3, so the next is 4; extract 8's version 9
        // is ignored.
        assertThat(executionDao.findNextContentVersion(7L)).contains(4L);
        assertThat(executionDao.findPendingExecution()).containsExactly(pending.getStagingExecutionsId());
        assertThat(executionDao.findBatchIdsFromPendingExecutions()).containsExactly(13L);
        // The second argument leaves out a run with exactly that id, while a value one larger
        // still finds the pending run.
        assertThat(executionDao.findPendingExecutionForExtract(7L, pending.getStagingExecutionsId() + 1))
                .containsExactly(pending.getStagingExecutionsId());
        assertThat(executionDao.findPendingExecutionForExtract(7L, pending.getStagingExecutionsId())).isEmpty();
        // newerComplete is the only run given an end date, and it is the one returned.
        assertThat(executionDao.findLatestFinishedExecution().getStagingExecutionsId())
                .isEqualTo(newerComplete.getStagingExecutionsId());
        // Returns text; with runs COMPLETE, COMPLETE, PENDING it gives COMPLETE, which matches the
        // status of the run before the newest.
        assertThat(executionDao.findStatusForExtract(7L)).isEqualTo("COMPLETE");
        assertThat(executionDao.findAllOrderedByStartDateDescending(PageRequest.of(0, 1)))
                .extracting(STGExecution::getStagingExecutionsId).containsExactly(otherExtract.getStagingExecutionsId());

        // Together these two deletes leave only content version 2 of extract 7.
        executionDao.deleteOldContent(2L, 7L);
        executionDao.deleteStagingData(3L, 7L);
        assertThat(executionDao.findByExtractId(7L)).extracting(STGExecution::getContentVersion).containsExactly(2L);
    }

    @Test
    void pendingRunsAreSetToErrorByProcessOrById() {
        STGExecution ownPending = execution(7, StatusValue.PENDING, 1, 11L, 1L);
        STGExecution otherProcess = execution(7, StatusValue.PENDING, 2, 12L, 2L);
        otherProcess.setProcessId("process-2");
        STGExecution complete = execution(7, StatusValue.COMPLETE, 3, 13L, 3L);
        persistAll(ownPending, otherProcess, complete);

        // Only ownPending is both PENDING and owned by process-1; the COMPLETE run of process-1
        // and the pending run of process-2 keep their status.
        executionDao.setPendingStatusToError("process-1", DAY_1.plusDays(5));
        // Clears the context so statuses are re-read from the database rather than taken from
        // entities already loaded.
        flushAndClear();
        assertThat(statusById()).containsEntry(ownPending.getStagingExecutionsId(), StatusValue.ERROR)
                .containsEntry(otherProcess.getStagingExecutionsId(), StatusValue.PENDING)
                .containsEntry(complete.getStagingExecutionsId(), StatusValue.COMPLETE);
        // The given time becomes the end date of the run that was set to error.
        assertThat(executionDao.findById(ownPending.getStagingExecutionsId()).get().getEndDate()).isEqualTo(DAY_1.plusDays(5));

        // Listed runs are set to ERROR whatever their current status, so the COMPLETE run changes
        // too.
        executionDao.setStatusToError(List.of(otherProcess.getStagingExecutionsId(), complete.getStagingExecutionsId()));
        flushAndClear();
        assertThat(statusById().values()).containsOnly(StatusValue.ERROR);
    }

    private java.util.Map<Long, StatusValue> statusById() {
        return executionDao.findAll().stream()
                .collect(Collectors.toMap(STGExecution::getStagingExecutionsId, STGExecution::getStatus));
    }

    @Test
    void previousRunStatusSkipsCancelledRunsAndNeedsTwoRuns() {
        // A lone ERROR run gives null; after a CANCELLED and then a PENDING run are added the
        // answer is ERROR, so the cancelled run is passed over.
        persistAll(execution(7, StatusValue.ERROR, 1, 11L, 1L));
        assertThat(executionDao.findStatusForExtract(7L)).isNull();

        persistAll(execution(7, StatusValue.CANCELLED, 2, 12L, 2L), execution(7, StatusValue.PENDING, 3, 13L, 3L));
        assertThat(executionDao.findStatusForExtract(7L)).isEqualTo("ERROR");
    }

    @Test
    void stagingLockRowAndExtractsWithoutConfig() {
        assertThat(executionDao.findStagingExecutionLock()).isEmpty();
        // Written with a native insert so that the row can take id 0, which
        // findStagingExecutionLock then reports.
        entityManager.createNativeQuery("insert into EX_STG_EXECUTIONS (STAGING_EXECUTIONS_ID, EXTRACT_ID) values (?1, ?2)")
                .setParameter(1, 0L).setParameter(2, 7L).executeUpdate();
        assertThat(executionDao.findStagingExecutionLock()).contains(0L);

        CFGExtract configured = CFGExtract.builder().name("configured").companyKey("C1").build();
        persist(configured);
        persistAll(execution(configured.getExtractId(), StatusValue.COMPLETE, 1, 11L, 1L));
        // Extract 7 exists only through the lock row and has no CFGExtract, so it is the one id
        // reported; the configured extract is left out.
        assertThat(executionDao.findAllExtractIdsWithoutAConfig()).containsExactly(7L);

        executionDao.deleteStagingLockRow();
        assertThat(executionDao.findStagingExecutionLock()).isEmpty();
        executionDao.deleteAllByExtractId(configured.getExtractId());
        assertThat(executionDao.findAll()).isEmpty();
    }
}
