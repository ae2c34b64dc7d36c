/*
 * Tests the product exemption, category, product, map group, rate, rate tier, rule and rule
 * qualifier DAOs. Each test stores hand-built rows, then checks queries that pick the newest row
 * per key and filter by batch, dates, activity code and flags, along with id sequences and batch
 * deletes. All dates are offsets from DAY_1, so the date windows can be traced as day numbers.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCProdMapGroupDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCProductCategoryDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCProductDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCProductExemptDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRateDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRateTierDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRuleDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCRuleQualifierDao;
import com.dortevan.persistencelayer.entities.SRCProdMapGroup;
import com.dortevan.persistencelayer.entities.SRCProduct;
import com.dortevan.persistencelayer.entities.SRCProductCategory;
import com.dortevan.persistencelayer.entities.SRCProductExempt;
import com.dortevan.persistencelayer.entities.SRCRate;
import com.dortevan.persistencelayer.entities.SRCRateTier;
import com.dortevan.persistencelayer.entities.SRCRule;
import com.dortevan.persistencelayer.entities.SRCRuleQualifier;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ProductRateRuleDaoTest extends ContextTestBase {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2024, 1, 1, 0, 0);

    @Autowired
    private ISRCProductExemptDao productExemptDao;
    @Autowired
    private ISRCProductCategoryDao productCategoryDao;
    @Autowired
    private ISRCProductDao productDao;
    @Autowired
    private ISRCProdMapGroupDao prodMapGroupDao;
    @Autowired
    private ISRCRateDao rateDao;
    @Autowired
    private ISRCRateTierDao rateTierDao;
    @Autowired
    private ISRCRuleDao ruleDao;
    @Autowired
    private ISRCRuleQualifierDao ruleQualifierDao;

    @Test
    void productExemptRangesMatchStoredCategoryKeysThatPrefixTheArgument() {
        // Shared batch 1, location L1 and start DAY_1. Each toBuilder copy below changes only the
        // fields it names.
        SRCProductExempt base = SRCProductExempt.builder().batchId(1L).jurisdictionLocationKey("L1").startDate(DAY_1).build();
        // On an empty table this query yields an empty Optional, not null.
        assertThat(productExemptDao.fetchNextProductExemptId()).isEmpty();
        persistAll(base.toBuilder().productExemptId(1L).productExemptKey("E1").productCategoryKey("AB").startDate(DAY_1.plusDays(5)).build(),
                base.toBuilder().productExemptId(2L).productExemptKey("E1").productCategoryKey("AB").startDate(DAY_1.plusDays(6)).build(),
                base.toBuilder().productExemptId(3L).productExemptKey("E2").productCategoryKey("ABCD").authorityType("City").build(),
                base.toBuilder().productExemptId(4L).productExemptKey("E3").productCategoryKey("XAB").build(),
                base.toBuilder().productExemptId(5L).productExemptKey("E4").productCategoryKey("ABCDE").build(),
                base.toBuilder().productExemptId(6L).productExemptKey("E5").productCategoryKey("A").endDate(DAY_1).build(),
                base.toBuilder().productExemptId(7L).productExemptKey("E6").productCategoryKey("A").authorityKey("OTHER").build());

        // Tracing the expected 3, 2: stored categories AB and ABCD prefix ABCD, while XAB and
        // ABCDE do not. Of the two E1 rows, the later start (day 6) picks id 2 over id 1, although
        // both start after the given date. Row 6 ends on DAY_1 itself and is left out. Row 7, with
        // authority key OTHER, is absent for this call. Rows 1 and 2 have no authority type but
        // still match City. The ABCD row comes first.
        assertThat(productExemptDao.getSrcProdExemptRanges(1L, "ABCD", "L1", "City", "AUS", DAY_1))
                .extracting(SRCProductExempt::getProductExemptId).containsExactly(3L, 2L);
        // Ids 1 to 7 give 8 as the next id, wrapped in an Optional.
        assertThat(productExemptDao.fetchNextProductExemptId()).contains(8L);

        productExemptDao.deleteBatch(1L);
        assertThat(productExemptDao.findAll()).isEmpty();
    }

    @Test
    void productCategoriesProductsAndMapGroups() {
        // The product refers to this group only through the shared key G1.
        SRCProdMapGroup group = new SRCProdMapGroup();
        group.setProductMapGroupId(1L);
        group.setProductMapGroupKey("G1");
        group.setProductMapGroupNKey(10L);
        group.setCompanyKey("C1");
        group.setName("Group");
        group.setBatchId(1L);
        SRCProduct product = new SRCProduct();
        product.setProductId(1L);
        product.setProductKey("P1");
        product.setProductNKey(100L);
        product.setProductMapGroupKey("G1");
        product.setBatchId(1L);
        // Category AB has a batch-1 row (id 1, n-key 11) and a batch-2 row (id 2, n-key 12).
        persistAll(SRCProductCategory.builder().productCategoryId(1L).productCategoryKey("AB").productCategoryNKey(11L).batchId(1L).build(),
                SRCProductCategory.builder().productCategoryId(2L).productCategoryKey("AB").productCategoryNKey(12L).batchId(2L).build(),
                group, product);

        assertThat(productCategoryDao.fetchNextProductCategoryId()).isEqualTo(3L);
        assertThat(productCategoryDao.findMatchingNKey(11L)).contains(11L);
        // With batch 1, the lookup sees only id 1 and returns n-key 11. The batch-2 current row is
        // id 2. The hash-key lookup takes no batch and returns 12 from the newer row.
        assertThat(productCategoryDao.findProductCategoryNKeyForLatestProductCategoryId("AB", 1L)).contains(11L);
        assertThat(productCategoryDao.getCurrentProductCategory(2L, "AB")).map(SRCProductCategory::getProductCategoryId).contains(2L);
        assertThat(productCategoryDao.findProductCategoryHashKey("AB")).contains(12L);
        assertThat(productDao.findCurrentProducts("G1", 1L)).extracting(SRCProduct::getProductKey).containsExactly("P1");
        // The product was stored in batch 1, and asking with batch 2 finds nothing.
        assertThat(productDao.findCurrentProducts("G1", 2L)).isEmpty();
        assertThat(productDao.fetchNextProductId()).isEqualTo(2L);
        assertThat(productDao.findMatchingNKey(100L)).contains(100L);
        assertThat(prodMapGroupDao.getCurrentProductMapGroup(1L, "G1")).map(SRCProdMapGroup::getName).contains("Group");
        assertThat(prodMapGroupDao.findLatestProdMapGroup("C1", "Group", 1L)).isPresent();
        // The map group lookup behaves in the same way: asking with batch 2 finds nothing.
        assertThat(prodMapGroupDao.findLatestProdMapGroup("C1", "Group", 2L)).isEmpty();
        assertThat(prodMapGroupDao.fetchNextProductMapGroupId()).isEqualTo(2L);
        assertThat(prodMapGroupDao.findMatchingNKey(10L)).contains(10L);

        // Removes category id 1 but keeps the batch-2 row id 2. The product and the group go with
        // deleteBatch(1L).
        productCategoryDao.deleteBatchesUpToInclusive(1L);
        productDao.deleteBatch(1L);
        prodMapGroupDao.deleteBatch(1L);
        assertThat(productCategoryDao.findAll()).extracting(SRCProductCategory::getProductCategoryId).containsExactly(2L);
        assertThat(productDao.findAll()).isEmpty();
        assertThat(prodMapGroupDao.findAll()).isEmpty();
    }

    /**
     * Builds a map group with only id, key, batch and activity code. It sets no n-key, company or
     * name.
     */
    private static SRCProdMapGroup mapGroup(long id, String key, long batchId, ActivityCode activity) {
        SRCProdMapGroup group = new SRCProdMapGroup();
        group.setProductMapGroupId(id);
        group.setProductMapGroupKey(key);
        group.setBatchId(batchId);
        group.setActivityCode(activity);
        return group;
    }

    @Test
    void mapGroupsNotInTheListAreTheNewestRowsInTheHalfOpenRange() {
        persistAll(mapGroup(1, "B", 1, ActivityCode.INSERT), mapGroup(2, "B", 2, ActivityCode.UPDATE),
                mapGroup(3, "C", 1, ActivityCode.INSERT), mapGroup(4, "C", 2, ActivityCode.DELETE),
                mapGroup(5, "C1", 1, ActivityCode.INSERT), mapGroup(6, "C2", 1, ActivityCode.INSERT),
                mapGroup(7, "D", 1, ActivityCode.INSERT), mapGroup(8, "A", 1, ActivityCode.INSERT));

        // Tracing the expected 2 and 5: B's newest row (id 2) is included at the lower bound. C's
        // newest row is a DELETE. C2 is excluded through the list. D is at the upper bound and is
        // left out. A is below the range.
        assertThat(prodMapGroupDao.findAllProductMapGroupsNotInSortedList("B", "D", List.of("C2"), ActivityCode.DELETE))
                .extracting(SRCProdMapGroup::getProductMapGroupId).containsExactlyInAnyOrder(2L, 5L);
        // A null upper bound opens the range at the top, so D (id 7) now appears together with C1
        // and C2. C stays out because its newest row is a DELETE.
        assertThat(prodMapGroupDao.findAllProductMapGroupsNotInSortedList("C", null, List.of("-"), ActivityCode.DELETE))
                .extracting(SRCProdMapGroup::getProductMapGroupId).containsExactlyInAnyOrder(5L, 6L, 7L);
    }

    /**
     * All rates share code STD, company n-key 5, authority n-key 7 and batch 1, and each rate key
     * is R followed by its n-key. A null endDay leaves the rate without an end date.
     */
    private static SRCRate rate(long id, long nKey, Boolean isLocal, int startDay, Integer endDay, ActivityCode activity) {
        return SRCRate.builder().rateId(id).rateNKey(nKey).rateKey("R" + nKey).rateCode("STD").companyNKey(5L).authorityNKey(7L)
                .isLocal(isLocal).startDate(DAY_1.plusDays(startDay)).endDate(endDay == null ? null : DAY_1.plusDays(endDay))
                .batchId(1L).activityCode(activity).build();
    }

    @Test
    void ratesAreTheNewestRowPerNKeyInTheDateWindow() {
        assertThat(rateDao.fetchNextRateId()).isNull();
        // N-key 1000 has an older insert and a newer update. N-key 30 has an insert and a DELETE
        // with the same start day.
        persistAll(rate(1, 1000, false, 0, null, ActivityCode.INSERT), rate(2, 1000, false, 5, null, ActivityCode.UPDATE),
                rate(3, 20, null, 1, 30, ActivityCode.INSERT),
                rate(4, 30, false, 2, null, ActivityCode.INSERT), rate(5, 30, false, 2, null, ActivityCode.DELETE),
                rate(6, 40, true, 0, null, ActivityCode.INSERT),
                rate(7, 50, false, 0, 10, ActivityCode.INSERT),
                rate(8, 60, false, 100, null, ActivityCode.INSERT));

        // Tracing the expected 3, 2, 8: n-key 1000 gives its newer row, id 2. Id 3 matches
        // although its local flag is null. N-key 30's newest row is a DELETE. Id 6 is local. Id 7
        // ends on day 10, before day 20. Id 8 starts on day 100 and is kept because no end of the
        // window is given. The order follows start days 1, 5 and 100.
        assertThat(rateDao.getRates(1L, 5L, 7L, "STD", false, DAY_1.plusDays(20), null, ActivityCode.DELETE))
                .extracting(SRCRate::getRateId).containsExactly(3L, 2L, 8L);
        // Closing the window at day 50 drops id 8, which starts on day 100.
        assertThat(rateDao.getRates(1L, 5L, 7L, "STD", false, DAY_1.plusDays(20), DAY_1.plusDays(50), ActivityCode.DELETE))
                .extracting(SRCRate::getRateId).containsExactly(3L, 2L);
        // With the local flag set to true, only id 6 matches.
        assertThat(rateDao.getRates(1L, 5L, 7L, "STD", true, DAY_1, null, ActivityCode.DELETE))
                .extracting(SRCRate::getRateId).containsExactly(6L);
        assertThat(rateDao.fetchNextRateId()).isEqualTo(9L);
        assertThat(rateDao.findMatchingNKey(1000L)).contains(1000L);

        // deleteBatch(1L) already empties the table, so the later delete runs on no rows.
        rateDao.deleteBatch(1L);
        rateDao.deleteBatchesUpToInclusive(1L);
        assertThat(rateDao.findAll()).isEmpty();
    }

    @Test
    void rateTiersAreTheNewestRowPerNKeyOfTheRate() {
        // Shared batch 1, rate R10 and INSERT code, which the copies below override.
        SRCRateTier base = SRCRateTier.builder().batchId(1L).rateKey("R10").activityCode(ActivityCode.INSERT).build();
        assertThat(rateTierDao.fetchNextRateTierId()).isNull();
        persistAll(base.toBuilder().rateTierId(1L).rateTierNKey(1000L).rateTierKey("T1").build(),
                base.toBuilder().rateTierId(2L).rateTierNKey(1000L).rateTierKey("T1").activityCode(ActivityCode.UPDATE).build(),
                base.toBuilder().rateTierId(3L).rateTierNKey(200L).rateTierKey("T2").activityCode(ActivityCode.DELETE).build(),
                base.toBuilder().rateTierId(4L).rateTierNKey(300L).rateTierKey("T3").rateKey("R20").build());

        // N-key 1000 gives its update (id 2). Id 3 is a DELETE, and id 4 belongs to rate R20.
        assertThat(rateTierDao.getRateTiers(1L, "R10", ActivityCode.DELETE)).extracting(SRCRateTier::getRateTierId).containsExactly(2L);
        assertThat(rateTierDao.fetchNextRateTierId()).isEqualTo(5L);
        assertThat(rateTierDao.findMatchingNKey(1000L)).contains(1000L);

        rateTierDao.deleteBatch(1L);
        assertThat(rateTierDao.findAll()).isEmpty();
    }

    /**
     * Builds a non-local, active SALES rule for company n-key 5 and authority n-key 7 in batch 1,
     * with the given order as a BigDecimal. It sets no category and no end date.
     */
    private static SRCRule rule(long id, long nKey, int order) {
        return SRCRule.builder().ruleId(id).ruleNKey(nKey).ruleKey("RULE" + id).ruleOrder(java.math.BigDecimal.valueOf(order))
                .batchId(1L).companyNKey(5L).authorityNKey(7L).isLocal(false).active(true).taxType("SALES").build();
    }

    @Test
    void rulesWithoutQualifiersByCategoryLocalFlagAndTaxType() {
        // This qualifier attaches to rule n-key 30 in batch 1. The second one attaches to n-key 40
        // but sits in batch 2.
        SRCRuleQualifier qualifier = new SRCRuleQualifier();
        qualifier.setRuleQualifierId(1L);
        qualifier.setRuleQualifierNKey(90L);
        qualifier.setRuleNKey(30L);
        qualifier.setBatchId(1L);
        SRCRuleQualifier otherBatchQualifier = new SRCRuleQualifier();
        otherBatchQualifier.setRuleQualifierId(2L);
        otherBatchQualifier.setRuleNKey(40L);
        otherBatchQualifier.setBatchId(2L);
        persistAll(rule(1, 10, 3).toBuilder().productCategoryKey("AB").build(),
                rule(2, 20, 1).toBuilder().productCategoryKey(null).taxType(null).isLocal(null).active(null).build(),
                rule(3, 30, 2),
                rule(4, 40, 4).toBuilder().endDate(DAY_1.plusDays(20)).build(),
                rule(5, 50, 5).toBuilder().productCategoryKey("XY").build(),
                rule(6, 60, 6).toBuilder().active(false).build(),
                rule(7, 70, 7).toBuilder().taxType("USE").build(),
                rule(8, 80, 8).toBuilder().endDate(DAY_1).build(),
                rule(9, 90, 9).toBuilder().isLocal(true).build(),
                qualifier, otherBatchQualifier);

        // Tracing the expected 2, 1, 4: rule 2 has null category, tax type, local and active
        // values and still matches. Rule 3 has a batch-1 qualifier and is left out, while rule 4's
        // qualifier is in batch 2, so rule 4 stays. Rules 5 to 9 fail on category, active flag,
        // tax type, an end on DAY_1 and the local flag. The order follows rule orders 1, 3 and 4.
        assertThat(ruleDao.getRulesByList(1L, 5L, 7L, DAY_1, List.of("AB", "CD"), false, "SALES"))
                .extracting(SRCRule::getRuleId).containsExactly(2L, 1L, 4L);
        // With the local flag set to true, only rule 9 matches.
        assertThat(ruleDao.getRulesByList(1L, 5L, 7L, DAY_1, List.of("AB"), true, "SALES"))
                .extracting(SRCRule::getRuleId).containsExactly(9L);
        assertThat(ruleDao.fetchNextRuleId()).isEqualTo(10L);
        assertThat(ruleDao.findMatchingNKey(90L)).contains(90L);
        assertThat(ruleQualifierDao.fetchNextRuleQualifierId()).isEqualTo(3L);
        assertThat(ruleQualifierDao.findMatchingNKey(90L)).contains(90L);

        // Only the batch-1 qualifier is removed, leaving the batch-2 qualifier. All rules are in
        // batch 1 and are deleted.
        ruleQualifierDao.deleteBatch(1L);
        ruleDao.deleteBatchesUpToInclusive(1L);
        assertThat(ruleQualifierDao.findAll()).hasSize(1);
        assertThat(ruleDao.findAll()).isEmpty();
    }
}
