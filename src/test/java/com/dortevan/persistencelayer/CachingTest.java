/*
 * Checks that DAO lookups keep their answers in caches keyed by their arguments. Each test stores
 * pairs of rows that differ in one key value and calls each lookup once with the first key. It
 * then deletes every source row, repeats the call and also calls with the second key: the repeat
 * must return the first answer, and the other key must find nothing. ContextTestBase empties every
 * cache before each test, so only calls made inside the test can fill them.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCAuthorityDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCCompanyDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCJurisdictionDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCProductCategoryDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRateDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRateTierDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRuleDao;
import com.dortevan.persistencelayer.entities.SRCAuthority;
import com.dortevan.persistencelayer.entities.SRCCompany;
import com.dortevan.persistencelayer.entities.SRCProductCategory;
import com.dortevan.persistencelayer.entities.SRCRate;
import com.dortevan.persistencelayer.entities.SRCRateTier;
import com.dortevan.persistencelayer.entities.SRCRule;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CachingTest extends ContextTestBase {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2020, 1, 1, 0, 0);

    @Autowired
    private ISRCRateDao rateDao;
    @Autowired
    private ISRCRateTierDao rateTierDao;
    @Autowired
    private ISRCRuleDao ruleDao;
    @Autowired
    private ISRCAuthorityDao authorityDao;
    @Autowired
    private ISRCCompanyDao companyDao;
    @Autowired
    private ISRCJurisdictionDao jurisdictionDao;
    @Autowired
    private ISRCProductCategoryDao productCategoryDao;

    /**
     * Each case is a call and the same call with other arguments. Both rows exist when the first
     * calls are made; after every row is deleted, each first call is answered from its cache while
     * the call with other arguments goes to the database and finds nothing.
     */
    private void assertCached(Supplier<?>... callsAndOtherCalls) {
        List<Object> firstAnswers = new ArrayList<>();
        // Only the even-indexed calls run before the delete, so the other-argument calls have no
        // cache entry yet; an odd number of suppliers fails at the i + 1 lookup below.
        for (int i = 0; i < callsAndOtherCalls.length; i += 2) {
            firstAnswers.add(callsAndOtherCalls[i].get());
        }
        for (String entity : List.of("SRCRate", "SRCRateTier", "SRCRule", "SRCAuthority", "SRCCompany", "SRCJurisdiction", "SRCProductCategory")) {
            // Bulk JPQL deletes go straight to the database; neither the caches nor loaded
            // entities see them.
            entityManager.createQuery("delete from " + entity).executeUpdate();
        }
        // Drops loaded entities so that the calls not in a cache cannot be answered from the
        // persistence context.
        flushAndClear();

        for (int i = 0; i < callsAndOtherCalls.length; i += 2) {
            Object first = firstAnswers.get(i / 2);
            // Guards the check: an answer that was empty from the start would let the repeat pass
            // with no cache at all.
            assertThat(isEmpty(first)).isFalse();
            assertThat(callsAndOtherCalls[i].get()).isEqualTo(first);
            assertThat(isEmpty(callsAndOtherCalls[i + 1].get())).isTrue();
        }
    }

    private static boolean isEmpty(Object answer) {
        // Answers must be an Optional or a List; any other type fails the cast.
        return answer instanceof Optional ? ((Optional<?>) answer).isEmpty() : ((List<?>) answer).isEmpty();
    }

    @Test
    void cachedMethodsAnswerRepeatCallsFromTheirCaches() {
        // Rate template; its two copies differ in id, natural key and code, STD against RED, and
        // only the code separates the paired getRates calls.
        SRCRate rate = SRCRate.builder().rateNKey(10L).rateCode("STD").companyNKey(5L).authorityNKey(7L).isLocal(false)
                .startDate(DAY_1).batchId(1L).activityCode(ActivityCode.INSERT).build();
        SRCRateTier tier = SRCRateTier.builder().rateTierNKey(1L).batchId(1L).rateKey("R1").activityCode(ActivityCode.INSERT).build();
        SRCRule rule = SRCRule.builder().ruleNKey(1L).batchId(1L).companyNKey(5L).authorityNKey(7L).isLocal(false).build();
        // Each entity gets two rows that differ in the one value its paired calls change: rate
        // code, rate key R1/R2, company NKey 5/6, company key C1/C2, provider P1/P2, jurisdiction
        // J1/J2 and product category PC1/PC2.
        persistAll(rate.toBuilder().rateId(1L).build(), rate.toBuilder().rateId(2L).rateNKey(20L).rateCode("RED").build(),
                tier.toBuilder().rateTierId(1L).build(), tier.toBuilder().rateTierId(2L).rateKey("R2").build(),
                rule.toBuilder().ruleId(1L).build(), rule.toBuilder().ruleId(2L).companyNKey(6L).build(),
                SRCCompany.builder().companyId(1L).companyKey("C1").batchId(1L).usCustomDataProviderKey("P1").build(),
                SRCCompany.builder().companyId(2L).companyKey("C2").batchId(1L).usCustomDataProviderKey("P2").build(),
                JurisdictionDaoTest.jurisdiction(1, "J1", 1, ActivityCode.INSERT),
                JurisdictionDaoTest.jurisdiction(2, "J2", 1, ActivityCode.INSERT),
                SRCProductCategory.builder().productCategoryId(1L).productCategoryKey("PC1").batchId(1L).build(),
                SRCProductCategory.builder().productCategoryId(2L).productCategoryKey("PC2").batchId(1L).build());

        assertCached(() -> rateDao.getRates(1L, 5L, 7L, "STD", false, DAY_1, null, ActivityCode.DELETE),
                () -> rateDao.getRates(1L, 5L, 7L, "RED", false, DAY_1, null, ActivityCode.DELETE),
                () -> rateTierDao.getRateTiers(1L, "R1", ActivityCode.DELETE),
                () -> rateTierDao.getRateTiers(1L, "R2", ActivityCode.DELETE),
                () -> ruleDao.getRulesByList(1L, 5L, 7L, DAY_1, List.of("PC"), false, "SALES"),
                () -> ruleDao.getRulesByList(1L, 6L, 7L, DAY_1, List.of("PC"), false, "SALES"),
                () -> companyDao.getCurrentCompany(1L, "C1"), () -> companyDao.getCurrentCompany(1L, "C2"),
                () -> companyDao.getCompaniesForCustomDataProvider("P1", 1L),
                () -> companyDao.getCompaniesForCustomDataProvider("P2", 1L),
                () -> jurisdictionDao.getCurrentJurisdiction(1L, "J1"), () -> jurisdictionDao.getCurrentJurisdiction(1L, "J2"),
                () -> productCategoryDao.getCurrentProductCategory(1L, "PC1"),
                () -> productCategoryDao.getCurrentProductCategory(1L, "PC2"));
    }

    @Test
    void latestAuthorityIsCachedByBatchAndNKey() {
        persistAll(SourceDaoTest.authority(1, "A1", 100, 1, "First"), SourceDaoTest.authority(2, "A2", 200, 1, "Second"));

        assertCached(() -> authorityDao.findLatestAuthority(1L, 100L), () -> authorityDao.findLatestAuthority(1L, 200L));
        // Same natural key as a cached call but batch 2: the answer is empty, so the batch is part
        // of the cache key and this call reached the emptied table.
        assertThat(authorityDao.findLatestAuthority(2L, 100L)).isEmpty();
    }
}
