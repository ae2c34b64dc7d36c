/*
 * Integration tests for the source-table DAOs. Each test seeds rows through the inherited
 * persistAll, then checks the DAO's next-id query, its lookups and its batch deletes against that
 * known data. Expected values come straight from the seeded ids, keys, batches and dates. Each
 * test's delete steps empty or shrink the table it filled, and the final findAll shows what those
 * deletes left.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCAuthOptionDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCAuthorityDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCCompanyDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCEstablishmentDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCReferenceListDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCReferenceListValueDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCStoreDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCTaxDataProviderDao;
import com.dortevan.persistencelayer.entities.SRCAuthority;
import com.dortevan.persistencelayer.entities.SRCAuthorityOption;
import com.dortevan.persistencelayer.entities.SRCCompany;
import com.dortevan.persistencelayer.entities.SRCEstablishment;
import com.dortevan.persistencelayer.entities.SRCReferenceList;
import com.dortevan.persistencelayer.entities.SRCReferenceListValue;
import com.dortevan.persistencelayer.entities.SRCStore;
import com.dortevan.persistencelayer.entities.SRCTaxDataProvider;
import com.dortevan.persistencelayer.entities.STGAuthProdTreatment;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SourceDaoTest extends ContextTestBase {

    /**
     * Fixed base instant; every date in the tests is an offset from it, so the time-window and
     * ordering assertions do not depend on the clock.
     */
    private static final LocalDateTime DAY_1 = LocalDateTime.of(2023, 1, 1, 0, 0);

    @Autowired
    private ISRCAuthorityDao authorityDao;
    @Autowired
    private ISRCCompanyDao companyDao;
    @Autowired
    private ISRCEstablishmentDao establishmentDao;
    @Autowired
    private ISRCAuthOptionDao authOptionDao;
    @Autowired
    private ISRCReferenceListDao referenceListDao;
    @Autowired
    private ISRCReferenceListValueDao referenceListValueDao;
    @Autowired
    private ISRCTaxDataProviderDao taxDataProviderDao;
    @Autowired
    private ISRCStoreDao storeDao;

    /**
     * Sets only id, key, nKey, batch and name, which are the columns the authority assertions
     * read; every other field keeps its default.
     */
    static SRCAuthority authority(long id, String key, long nKey, long batchId, String name) {
        SRCAuthority authority = new SRCAuthority();
        authority.setAuthorityId(id);
        authority.setAuthorityKey(key);
        authority.setAuthorityNKey(nKey);
        authority.setBatchId(batchId);
        authority.setName(name);
        return authority;
    }

    @Test
    void sourceAuthorities() {
        // On an empty table the authority next-id query yields null rather than an empty Optional,
        // so callers must null-check it.
        assertThat(authorityDao.fetchNextAuthorityId()).isNull();
        // The staging treatment row ties extract 5 to authority nKey 200, which belongs to
        // authority 3; that link is what findByExtractId(5) must follow.
        persistAll(authority(1, "TX", 100, 1, "Texas State Sales"), authority(2, "TX", 101, 2, "Texas State Use"),
                authority(3, "AUS", 200, 2, "Texas City Austin"),
                STGAuthProdTreatment.builder().extractId(5L).authorityNKey(200L).build());

        // With ids 1 to 3 stored, the next id is 4.
        assertThat(authorityDao.fetchNextAuthorityId()).isEqualTo(4L);
        assertThat(authorityDao.findByExtractId(5L)).extracting(SRCAuthority::getAuthorityId).containsExactly(3L);
        // Arguments are SQL LIKE patterns where % matches anything; all three names start with
        // Texas, so the assertion only checks that a TX row comes back.
        assertThat(authorityDao.findByNameNTypeNLevl("Texas%", "%", "%State%", "%")).map(SRCAuthority::getAuthorityKey).contains("TX");
        // Narrower patterns leave authority 3, the only name that contains City and ends in
        // Austin.
        assertThat(authorityDao.findByNameNTypeNLevl("Texas%", "%Austin", "%City%", "%")).map(SRCAuthority::getAuthorityId).contains(3L);
        assertThat(authorityDao.findByNameNTypeNLevl("Ohio%", "%", "%", "%")).isEmpty();
        assertThat(authorityDao.findLatestAuthority(2L, 101L)).map(SRCAuthority::getAuthorityId).contains(2L);
        assertThat(authorityDao.findMatchingNKey(200L)).contains(200L);
        assertThat(authorityDao.findMatchingNKey(300L)).isEmpty();
        // Two rows share key TX, with nKeys 100 in batch 1 and 101 in batch 2; the lookup answers
        // 101, the batch-2 row.
        assertThat(authorityDao.findAuthorityHashKey("TX")).contains(101L);
        assertThat(authorityDao.findAuthorityHashKey("OH")).isEmpty();

        // Batch 2 holds ids 2 and 3, so only id 1 is left; the inclusive delete of batches up to 1
        // then removes it.
        authorityDao.deleteBatch(2L);
        assertThat(authorityDao.findAll()).extracting(SRCAuthority::getAuthorityId).containsExactly(1L);
        authorityDao.deleteBatchesUpToInclusive(1L);
        assertThat(authorityDao.findAll()).isEmpty();
    }

    @Test
    void sourceCompanies() {
        // Same null-on-empty contract as the authority next-id query.
        assertThat(companyDao.fetchNextCompanyId()).isNull();
        // C1 is stored twice with the same nKey 1000 in batches 1 and 2, and provider key P1 sits
        // in the US column of companies 2 and 4 and the international column of company 3.
        persistAll(SRCCompany.builder().companyId(1L).companyKey("C1").companyNKey(1000L).name("Acme").batchId(1L).build(),
                SRCCompany.builder().companyId(2L).companyKey("C1").companyNKey(1000L).name("Acme").batchId(2L)
                        .usCustomDataProviderKey("P1").build(),
                SRCCompany.builder().companyId(3L).companyKey("C2").companyNKey(20L).name("Other").batchId(2L)
                        .intlCustomDataProviderKey("P1").build(),
                SRCCompany.builder().companyId(4L).companyKey("C3").companyNKey(30L).name("Third").batchId(1L)
                        .usCustomDataProviderKey("P1").build());

        assertThat(companyDao.fetchNextCompanyId()).isEqualTo(5L);
        // Batch 1 with key C1 selects company 1; batch 3 has no rows, so the next call finds
        // nothing.
        assertThat(companyDao.getCurrentCompany(1L, "C1")).map(SRCCompany::getCompanyId).contains(1L);
        assertThat(companyDao.getCurrentCompany(3L, "C1")).isEmpty();
        // By name alone, of the two Acme rows the batch-2 row, id 2, is returned.
        assertThat(companyDao.getCurrentCompany("Acme")).map(SRCCompany::getCompanyId).contains(2L);
        // P1 matches in either provider column, so 2 and 3 qualify for batch 2; company 4 also
        // carries P1 but is in batch 1 and is left out.
        assertThat(companyDao.getCompaniesForCustomDataProvider("P1", 2L)).extracting(SRCCompany::getCompanyId)
                .containsExactlyInAnyOrder(2L, 3L);
        assertThat(companyDao.findMatchingNKey(1000L)).contains(1000L);

        // Removes ids 2 and 3; no batch is at or below 0, so the next call deletes nothing and ids
        // 1 and 4 remain.
        companyDao.deleteBatch(2L);
        companyDao.deleteBatchesUpToInclusive(0L);
        assertThat(companyDao.findAll()).extracting(SRCCompany::getCompanyId).containsExactlyInAnyOrder(1L, 4L);
    }

    @Test
    void establishmentsStillInEffectOrderedByStart() {
        // Shared batch, location and company; toBuilder copies these into each row so only the
        // varying fields are spelled out.
        SRCEstablishment base = SRCEstablishment.builder().batchId(1L).jurisdictionLocationKey("L1").companyKey("C1").build();
        // Unlike the authority and company DAOs, this next-id query returns an Optional, empty on
        // an empty table.
        assertThat(establishmentDao.fetchNextEstablishmentId()).isEmpty();
        persistAll(base.toBuilder().establishmentId(1L).establishmentKey("late").startDate(DAY_1.plusDays(20)).build(),
                base.toBuilder().establishmentId(2L).establishmentKey("early").startDate(DAY_1).endDate(DAY_1.plusDays(40)).build(),
                base.toBuilder().establishmentId(3L).establishmentKey("ended").startDate(DAY_1).endDate(DAY_1.plusDays(9)).build(),
                base.toBuilder().establishmentId(4L).establishmentKey("typed").authorityType("City").authorityKey("AUS").startDate(DAY_1.plusDays(5)).build(),
                base.toBuilder().establishmentId(5L).establishmentKey("otherType").authorityType("County").startDate(DAY_1).build(),
                base.toBuilder().establishmentId(6L).establishmentKey("otherBatch").batchId(2L).startDate(DAY_1).build());

        // As of day 10: ended (ends day 9) is out, otherType (County) and otherBatch (batch 2) do
        // not match, while rows with no authority type still qualify. late starts after day 10 and
        // is still returned. Ordered by start: early day 0, typed day 5, late day 20.
        assertThat(establishmentDao.getOrderedLatestEstablishments(1L, "L1", "C1", "City", "AUS", DAY_1.plusDays(10)))
                .extracting(SRCEstablishment::getEstablishmentKey).containsExactly("early", "typed", "late");
        // Six rows stored, so the next id is 7.
        assertThat(establishmentDao.fetchNextEstablishmentId()).contains(7L);

        // Batch 2 goes first, then the inclusive delete clears batch 1, leaving no rows.
        establishmentDao.deleteBatch(2L);
        establishmentDao.deleteBatchesUpToInclusive(1L);
        assertThat(establishmentDao.findAll()).isEmpty();
    }

    @Test
    void authorityOptionsStillInEffectOrderedByStart() {
        // Shared authority, company, option name and batch for the option rows.
        SRCAuthorityOption base = SRCAuthorityOption.builder().batchId(1L).authorityKey("TX").companyKey("C1")
                .name("Threshold").build();
        persistAll(base.toBuilder().authorityOptionId(1L).authorityOptionNKey(11L).value("late").startDate(DAY_1.plusDays(20)).build(),
                base.toBuilder().authorityOptionId(2L).authorityOptionNKey(12L).value("early").startDate(DAY_1).endDate(DAY_1.plusDays(10)).build(),
                base.toBuilder().authorityOptionId(3L).authorityOptionNKey(13L).value("ended").startDate(DAY_1).endDate(DAY_1.plusDays(9)).build(),
                base.toBuilder().authorityOptionId(4L).authorityOptionNKey(14L).value("otherName").name("Other").startDate(DAY_1).build());

        // early ends exactly on day 10 and is kept, so an end equal to the as-of date still
        // counts; ended (day 9) and the row named Other drop out, and late (day 20) follows early
        // by start date.
        assertThat(authOptionDao.findOrderedLatestAuthOptions(1L, "TX", "C1", "Threshold", DAY_1.plusDays(10)))
                .extracting(SRCAuthorityOption::getValue).containsExactly("early", "late");
        assertThat(authOptionDao.fetchNextAuthorityOptionId()).isEqualTo(5L);
        // nKey 13 belongs to the ended row, so this lookup ignores effective dates.
        assertThat(authOptionDao.findMatchingNKey(13L)).contains(13L);

        // All four options are in batch 1, so deleteBatch empties the table and the inclusive
        // delete then has nothing to remove.
        authOptionDao.deleteBatch(1L);
        authOptionDao.deleteBatchesUpToInclusive(1L);
        assertThat(authOptionDao.findAll()).isEmpty();
    }

    @Test
    void referenceListsValuesAndTaxDataProviders() {
        // One list (nKey 10, batch 1), a value A under list 10, a value B under list 20 in batch 2
        // with no value nKey, and a provider in batch 2.
        SRCReferenceList list = new SRCReferenceList();
        list.setReferenceListId(1L);
        list.setReferenceListNKey(10L);
        list.setBatchId(1L);
        SRCReferenceListValue value = new SRCReferenceListValue();
        value.setReferenceListValueId(1L);
        value.setReferenceListValueNKey(100L);
        value.setReferenceListNKey(10L);
        value.setValue("A");
        value.setBatchId(1L);
        SRCReferenceListValue otherValue = new SRCReferenceListValue();
        otherValue.setReferenceListValueId(2L);
        otherValue.setReferenceListNKey(20L);
        otherValue.setValue("B");
        otherValue.setBatchId(2L);
        SRCTaxDataProvider provider = new SRCTaxDataProvider();
        provider.setProviderId(1L);
        provider.setBatchId(2L);
        assertThat(taxDataProviderDao.fetchNextProviderId()).isNull();
        persistAll(list, value, otherValue, provider);

        assertThat(referenceListDao.fetchNextReferenceListId()).isEqualTo(2L);
        assertThat(referenceListDao.findMatchingNKey(10L)).contains(10L);
        // This query is on the value table, so it answers 3 after value ids 1 and 2.
        assertThat(referenceListValueDao.fetchNextReferenceListId()).isEqualTo(3L);
        assertThat(referenceListValueDao.findMatchingNKey(100L)).contains(100L);
        // List 30 does not exist and value B belongs to list 20, which is not requested, so only A
        // is returned.
        assertThat(referenceListValueDao.fetchAllValuesForReferenceLists(List.of(10L, 30L)))
                .extracting(SRCReferenceListValue::getValue).containsExactly("A");
        // Providers are looked up by batch: batch 2 has the one provider and batch 1 has none.
        assertThat(taxDataProviderDao.findTaxDataProviders(2L)).containsExactly(provider);
        assertThat(taxDataProviderDao.findTaxDataProviders(1L)).isEmpty();
        assertThat(taxDataProviderDao.fetchNextProviderId()).isEqualTo(2L);

        referenceListDao.deleteBatch(1L);
        // The inclusive delete on values removes A (batch 1) and keeps B (batch 2).
        referenceListValueDao.deleteBatchesUpToInclusive(1L);
        assertThat(referenceListDao.findAll()).isEmpty();
        assertThat(referenceListValueDao.findAll()).extracting(SRCReferenceListValue::getValue).containsExactly("B");
    }

    /**
     * The store nKey is derived as id times 10, so store 3 has nKey 30; all stores share company
     * C1 with company nKey 1.
     */
    private static SRCStore store(long id, String key, long batchId, ActivityCode activity) {
        SRCStore store = new SRCStore();
        store.setStoreId(id);
        store.setStoreKey(key);
        store.setStoreNKey(id * 10);
        store.setBatchId(batchId);
        store.setCompanyKey("C1");
        store.setCompanyNKey(1L);
        store.setActivityCode(activity);
        return store;
    }

    @Test
    void stores() {
        // Key A has an INSERT in batch 1 and an UPDATE in batch 2; B is a DELETE in batch 2; C and
        // D are INSERTs in batch 1.
        persistAll(store(1, "A", 1, ActivityCode.INSERT), store(2, "A", 2, ActivityCode.UPDATE),
                store(3, "B", 2, ActivityCode.DELETE), store(4, "C", 1, ActivityCode.INSERT),
                store(5, "D", 1, ActivityCode.INSERT));

        assertThat(storeDao.fetchNextStoreId()).isEqualTo(6L);
        assertThat(storeDao.findMatchingNKey(30L)).contains(30L);
        assertThat(storeDao.getCurrentStore(1L, "A")).map(SRCStore::getStoreId).contains(1L);
        // Store 1 is not returned: it is the batch-1 row of key A, which store 2 also carries in
        // batch 2.
        assertThat(storeDao.findStoresByCompany(1L)).extracting(SRCStore::getStoreId).containsExactlyInAnyOrder(2L, 3L, 4L, 5L);
        // Of the batch-2 rows, store 3 carries the DELETE code passed in and is dropped, so only
        // store 2 remains.
        assertThat(storeDao.findLatestStores("C1", 2L, ActivityCode.DELETE)).extracting(SRCStore::getStoreId).containsExactly(2L);
        // Store 3 is a DELETE and store 4 has the listed key C, so both drop out. Store 1, the
        // older A row, and store 5 with key D are also not returned, leaving only 2.
        assertThat(storeDao.findAllStoresNotInSortedList("A", "D", List.of("C"), ActivityCode.DELETE))
                .extracting(SRCStore::getStoreId).containsExactly(2L);
        // With both bounds null and a key list that matches no store, every key is in scope: the
        // newer A row plus C and D, with the B delete left out.
        assertThat(storeDao.findAllStoresNotInSortedList(null, null, List.of("-"), ActivityCode.DELETE))
                .extracting(SRCStore::getStoreId).containsExactlyInAnyOrder(2L, 4L, 5L);

        // Batch 2 holds stores 2 and 3, and the inclusive delete removes the batch-1 rest.
        storeDao.deleteBatch(2L);
        storeDao.deleteBatchesUpToInclusive(1L);
        assertThat(storeDao.findAll()).isEmpty();
    }
}
