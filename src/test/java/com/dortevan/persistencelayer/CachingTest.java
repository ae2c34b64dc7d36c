package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCRateDao;
import com.dortevan.persistencelayer.entities.SRCRate;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CachingTest extends ContextTestBase {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2020, 1, 1, 0, 0);

    @Autowired
    private ISRCRateDao rateDao;

    @Test
    void getRatesAnswersRepeatCallsFromTheCache() throws Exception {
        persist(SRCRate.builder().rateId(1L).rateNKey(10L).rateCode("STD").companyNKey(5L).authorityNKey(7L)
                .isLocal(false).startDate(DAY_1).batchId(1L).activityCode(ActivityCode.INSERT).build());
        List<SRCRate> first = rateDao.getRates(1L, 5L, 7L, "STD", false, DAY_1, null, ActivityCode.DELETE);
        rateDao.deleteAll();
        flushAndClear();

        assertThat(rateDao.getRates(1L, 5L, 7L, "STD", false, DAY_1, null, ActivityCode.DELETE)).isEqualTo(first).hasSize(1);
        assertThat(rateDao.getRates(1L, 5L, 7L, "RED", false, DAY_1, null, ActivityCode.DELETE)).isEmpty();
        assertThat(Files.readString(Path.of("target/test-logs/cache-events.log"))).contains("Event: CREATED Key: ");
    }
}
