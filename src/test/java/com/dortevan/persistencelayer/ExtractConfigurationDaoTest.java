/*
 * Checks the extract configuration DAOs: the extract itself, its regions, the rows that hang off
 * each region, product map groups and store companies. Helpers persist rows without flushing, and
 * tests read generated ids straight after persist. A later flushAndClear or persistAll writes
 * everything, so DAO reads go to the database. Each test runs lookups on a fixed set of rows dated
 * by day offsets from DAY_1, including the empty-table answers of the next-id methods, then runs
 * the deletes and checks what is left.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.uiextract.ICFGDispExceptionDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGElementValueDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGExtractDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGProdMapGroupDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGRegionAuthTypeDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGRegionDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGRegionStateDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGRegionTaxTypeDao;
import com.dortevan.persistencelayer.daos.uiextract.ICFGStoreCompanyDao;
import com.dortevan.persistencelayer.entities.CFGDispException;
import com.dortevan.persistencelayer.entities.CFGElementValue;
import com.dortevan.persistencelayer.entities.CFGExtract;
import com.dortevan.persistencelayer.entities.CFGProdMapGroup;
import com.dortevan.persistencelayer.entities.CFGRegion;
import com.dortevan.persistencelayer.entities.CFGRegionAuthType;
import com.dortevan.persistencelayer.entities.CFGRegionState;
import com.dortevan.persistencelayer.entities.CFGRegionTaxType;
import com.dortevan.persistencelayer.entities.CFGStoreCompany;
import com.dortevan.persistencelayer.entities.util.GroupingRule;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ExtractConfigurationDaoTest extends ContextTestBase {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2022, 5, 1, 0, 0);

    @Autowired
    private ICFGExtractDao extractDao;
    @Autowired
    private ICFGRegionDao regionDao;
    @Autowired
    private ICFGRegionStateDao regionStateDao;
    @Autowired
    private ICFGRegionTaxTypeDao regionTaxTypeDao;
    @Autowired
    private ICFGRegionAuthTypeDao regionAuthTypeDao;
    @Autowired
    private ICFGDispExceptionDao dispExceptionDao;
    @Autowired
    private ICFGElementValueDao elementValueDao;
    @Autowired
    private ICFGProdMapGroupDao prodMapGroupDao;
    @Autowired
    private ICFGStoreCompanyDao storeCompanyDao;

    /**
     * Persists an extract with JURISDICTION grouping, stores included, city excluded and the
     * county flag left unset; it is not flushed, and the returned entity already carries its
     * generated id.
     */
    private CFGExtract extract(String name, String companyKey) {
        return persist(CFGExtract.builder().name(name).companyKey(companyKey).groupingRule(GroupingRule.JURISDICTION)
                .includeStores(true).includeCity(false).lastUpdateDate(DAY_1).build());
    }

    @Test
    void extractConfigurationLookups() {
        // With no extracts the next id is null, not 1.
        assertThat(extractDao.fetchNextExtractId()).isNull();
        CFGExtract first = extract("first", "C1");
        CFGExtract second = extract("second", "C1");
        extract("third", "C2");
        // The three extracts are only persisted so far; this writes them and empties the context.
        flushAndClear();

        CFGExtract found = extractDao.findByExtractId(first.getExtractId());
        assertThat(found.getGroupingRule()).isEqualTo(GroupingRule.JURISDICTION);
        assertThat(found.getIncludeStores()).isTrue();
        assertThat(found.getIncludeCity()).isFalse();
        // An unset flag reads back as null, not false.
        assertThat(found.getIncludeCounty()).isNull();
        // The builder never sets it, yet it reads back as EARLIEST_POSSIBLE_CONTENT_DATE.
        assertThat(found.getContentBeginDate()).isEqualTo(CFGExtract.EARLIEST_POSSIBLE_CONTENT_DATE);
        // An unknown id gives null rather than an empty Optional, unlike findExtract below.
        assertThat(extractDao.findByExtractId(-1L)).isNull();
        assertThat(extractDao.findExtract("second", "C1")).map(CFGExtract::getExtractId).contains(second.getExtractId());
        // Name and company key must both match: 'second' under C2 finds nothing.
        assertThat(extractDao.findExtract("second", "C2")).isEmpty();
        assertThat(extractDao.findExtractIdByExtractName("first")).isEqualTo(first.getExtractId());
        // The extracts were persisted in order, so the expectation takes third's id as second's
        // plus 1 and the next id as one past that.
        assertThat(extractDao.fetchNextExtractId()).isEqualTo(second.getExtractId() + 2);
        assertThat(extractDao.findAllExtractNamesByCompanyKey("C1")).containsExactlyInAnyOrder("first", "second");
        // Ids from every company are returned, not only C1's.
        assertThat(extractDao.findAllExtractIds()).hasSize(3).contains(first.getExtractId());
        assertThat(extractDao.findCompanyKeyByExtractId(second.getExtractId())).isEqualTo("C1");
        assertThat(extractDao.findLastUpdateDate(first.getExtractId())).isEqualTo(DAY_1);
    }

    @Test
    void groupingRuleAndFlagsAreStoredThroughTheirConverters() {
        CFGExtract extract = extract("stored", "C1");
        flushAndClear();

        // Reads the stored text directly, bypassing the converters on the way back.
        Object[] row = (Object[]) entityManager.createNativeQuery(
                "select GROUPING_RULE, INCLUDE_STORES, INCLUDE_CITY from EX_CFG_EXTRACTS where EXTRACT_ID = ?1")
                .setParameter(1, extract.getExtractId()).getSingleResult();
        // The grouping rule is stored as its db name and the Boolean flags as 'Y' and 'N'.
        assertThat(row).containsExactly(GroupingRule.JURISDICTION.getDbName(), "Y", "N");
    }

    @Test
    void safeTreatmentMappingMethodFallsBackToProductCategoryKey() {
        // Fallback rules traced below: unset, empty and wrongly cased 'ProductKey' all give
        // productCategoryKey; of the values tried, only the exact 'productKey' passes through.
        CFGExtract extract = new CFGExtract();
        assertThat(extract.getSafeTreatmentMappingMethod()).isEqualTo("productCategoryKey");
        extract.setTreatmentMappingMethod("");
        assertThat(extract.getSafeTreatmentMappingMethod()).isEqualTo("productCategoryKey");
        extract.setTreatmentMappingMethod("productCategoryKey");
        assertThat(extract.getSafeTreatmentMappingMethod()).isEqualTo("productCategoryKey");
        extract.setTreatmentMappingMethod("productKey");
        assertThat(extract.getSafeTreatmentMappingMethod()).isEqualTo("productKey");
        extract.setTreatmentMappingMethod("ProductKey");
        assertThat(extract.getSafeTreatmentMappingMethod()).isEqualTo("productCategoryKey");
    }

    /**
     * Persists a US region for the extract without flushing; lastUpdateDate is updateDay days
     * after DAY_1.
     */
    private CFGRegion region(Long extractId, int updateDay) {
        CFGRegion region = new CFGRegion();
        region.setExtractId(extractId);
        region.setCountry("US");
        region.setLastUpdateDate(DAY_1.plusDays(updateDay));
        return persist(region);
    }

    @Test
    void regionConfiguration() {
        // With no rows, the next region id and the latest state date are both null.
        assertThat(regionDao.fetchNextExtractRegionId()).isNull();
        assertThat(regionStateDao.findLatestUpdateDate(1L)).isNull();
        Long extractId = extract("regions", "C1").getExtractId();
        CFGRegion region = region(extractId, 1);
        CFGRegion otherRegion = region(extractId, 2);
        // A region of another extract, dated day 9, shows that per-extract lookups leave other
        // extracts out.
        CFGRegion otherExtractRegion = region(extract("other", "C2").getExtractId(), 9);

        CFGRegionState state = new CFGRegionState();
        state.setExtractRegionId(region.getExtractRegionId());
        state.setState("TX");
        state.setLastUpdateDate(DAY_1.plusDays(3));
        CFGRegionState otherState = new CFGRegionState();
        otherState.setExtractRegionId(otherExtractRegion.getExtractRegionId());
        otherState.setState("CA");
        // Dated day 30, later than any state of the tested extract; it must not win that extract's
        // latest-date lookup.
        otherState.setLastUpdateDate(DAY_1.plusDays(30));
        CFGRegionTaxType taxType = new CFGRegionTaxType();
        taxType.setExtractRegionId(region.getExtractRegionId());
        taxType.setTaxType("SALES");
        taxType.setLastUpdateDate(DAY_1.plusDays(4));
        // The auth type hangs off otherRegion, not region, so the extract-level latest date has to
        // look across all of the extract's regions.
        CFGRegionAuthType authType = CFGRegionAuthType.builder().extractRegionId(otherRegion.getExtractRegionId())
                .authorityType("City").lastUpdateDate(DAY_1.plusDays(5)).build();
        CFGDispException dispException = new CFGDispException();
        dispException.setExtractRegionId(region.getExtractRegionId());
        dispException.setDisplayName("Shown");
        dispException.setLastUpdateDate(DAY_1.plusDays(6));
        CFGElementValue elementValue = new CFGElementValue();
        elementValue.setExtractRegionId(region.getExtractRegionId());
        elementValue.setElement("E");
        elementValue.setElementValue("V");
        elementValue.setLastUpdateDate(DAY_1.plusDays(7));
        // The flush in persistAll also writes the extracts and regions persisted above.
        persistAll(state, otherState, taxType, authType, dispException, elementValue);

        // Two of the three regions belong to this extract.
        assertThat(regionDao.fetchAllByExtractId(extractId)).hasSize(2);
        assertThat(regionDao.fetchAllExtractRegionIdsByExtractId(extractId))
                .containsExactlyInAnyOrder(region.getExtractRegionId(), otherRegion.getExtractRegionId());
        // otherExtractRegion was persisted last, so its id is the highest and the next id is one
        // past it.
        assertThat(regionDao.fetchNextExtractRegionId()).isEqualTo(otherExtractRegion.getExtractRegionId() + 1);
        // This extract's regions are dated day 1 and day 2; the other extract's region on day 9 is
        // not counted.
        assertThat(regionDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(2));
        assertThat(regionStateDao.fetchAllByExtractRegionId(region.getExtractRegionId())).extracting(CFGRegionState::getState).containsExactly("TX");
        assertThat(regionStateDao.fetchAllExtractRegionStateIdsByExtractRegionId(region.getExtractRegionId())).containsExactly(state.getExtractRegionStateId());
        // otherState was persisted after state, so the next region-state id is one past
        // otherState's.
        assertThat(regionStateDao.fetchNextRegionStateId()).isEqualTo(otherState.getExtractRegionStateId() + 1);
        // Only TX belongs to this extract, so day 3 wins over CA on day 30.
        assertThat(regionStateDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(3));
        assertThat(regionTaxTypeDao.fetchTaxTypeByExtractRegionId(region.getExtractRegionId())).containsExactly("SALES");
        assertThat(regionTaxTypeDao.fetchAllByExtractRegionId(region.getExtractRegionId())).hasSize(1);
        assertThat(regionTaxTypeDao.fetchAllExtractTaxTypeIdsByExtractRegionId(region.getExtractRegionId())).containsExactly(taxType.getExtractRegionTaxTypeId());
        // This table holds one row, so the next id is one past that row's id; the same holds for
        // the auth type, display exception and element value tables below.
        assertThat(regionTaxTypeDao.fetchNextExtractRegionTaxTypeId()).isEqualTo(taxType.getExtractRegionTaxTypeId() + 1);
        assertThat(regionTaxTypeDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(4));
        assertThat(regionAuthTypeDao.fetchAuthTypeByExtractRegionId(otherRegion.getExtractRegionId())).containsExactly("City");
        // Nothing hangs directly off region, yet the extract-level latest date below still finds
        // day 5 through otherRegion.
        assertThat(regionAuthTypeDao.fetchAllByExtractRegionId(region.getExtractRegionId())).isEmpty();
        assertThat(regionAuthTypeDao.fetchAllExtractAuthorityTypeIdsByExtractRegionId(otherRegion.getExtractRegionId())).containsExactly(authType.getExtractRegionAuthTypeId());
        assertThat(regionAuthTypeDao.fetchNextExtractRegionAuthTypeId()).isEqualTo(authType.getExtractRegionAuthTypeId() + 1);
        assertThat(regionAuthTypeDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(5));
        assertThat(dispExceptionDao.fetchDispExceptionNameByExtractRegionId(region.getExtractRegionId())).containsExactly("Shown");
        assertThat(dispExceptionDao.fetchAllByExtractRegionId(region.getExtractRegionId())).hasSize(1);
        assertThat(dispExceptionDao.fetchAllExtractDispExceptionIdsByExtractRegionId(region.getExtractRegionId())).containsExactly(dispException.getExtractDispExceptionId());
        assertThat(dispExceptionDao.fetchNextExtractDispExceptionId()).isEqualTo(dispException.getExtractDispExceptionId() + 1);
        assertThat(dispExceptionDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(6));
        assertThat(elementValueDao.fetchAllByExtractRegionId(region.getExtractRegionId())).extracting(CFGElementValue::getElementValue).containsExactly("V");
        assertThat(elementValueDao.fetchAllExtractElementValueIdsByExtractRegionId(region.getExtractRegionId())).containsExactly(elementValue.getExtractElementValueId());
        assertThat(elementValueDao.fetchNextExtractElementValueId()).isEqualTo(elementValue.getExtractElementValueId() + 1);
        assertThat(elementValueDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(7));

        Long regionId = region.getExtractRegionId();
        // Each region's children are removed before the extract's regions; the auth type is
        // deleted through otherRegion, where it hangs.
        regionStateDao.deleteByExtractRegionId(regionId);
        regionTaxTypeDao.deleteByExtractRegionId(regionId);
        regionAuthTypeDao.deleteByExtractRegionId(otherRegion.getExtractRegionId());
        dispExceptionDao.deleteByExtractRegionId(regionId);
        elementValueDao.deleteByExtractRegionId(regionId);
        regionDao.deleteAllbyExtractId(extractId);
        // Only rows of the other extract survive: its CA state and its region.
        assertThat(regionStateDao.findAll()).extracting(CFGRegionState::getState).containsExactly("CA");
        assertThat(regionTaxTypeDao.findAll()).isEmpty();
        assertThat(regionAuthTypeDao.findAll()).isEmpty();
        assertThat(dispExceptionDao.findAll()).isEmpty();
        assertThat(elementValueDao.findAll()).isEmpty();
        assertThat(regionDao.findAll()).extracting(CFGRegion::getExtractRegionId).containsExactly(otherExtractRegion.getExtractRegionId());
    }

    @Test
    void productMapGroupsAndStoreCompanies() {
        // With no groups the next id is null.
        assertThat(prodMapGroupDao.fetchNextProdMapGroupId()).isNull();
        Long extractId = extract("groups", "C1").getExtractId();
        CFGProdMapGroup group = new CFGProdMapGroup();
        group.setExtractId(extractId);
        group.setName("Group");
        group.setCompanyKey("C1");
        group.setLastUpdateDate(DAY_1.plusDays(1));
        CFGStoreCompany storeCompany = new CFGStoreCompany();
        storeCompany.setExtractId(extractId);
        storeCompany.setCompanyKey("C9");
        storeCompany.setLastUpdateDate(DAY_1.plusDays(2));
        persistAll(group, storeCompany);

        assertThat(prodMapGroupDao.fetchAllByExtractId(extractId)).extracting(CFGProdMapGroup::getName).containsExactly("Group");
        assertThat(prodMapGroupDao.fetchAllExtractProdMapGroupIdsByExtractId(extractId)).containsExactly(group.getExtractProdMapGroupId());
        assertThat(prodMapGroupDao.fetchNextExtractProductMapGroupId()).isEqualTo(group.getExtractProdMapGroupId() + 1);
        // Both next-id methods give the same answer, one past the only group's id.
        assertThat(prodMapGroupDao.fetchNextProdMapGroupId()).isEqualTo(group.getExtractProdMapGroupId() + 1);
        assertThat(prodMapGroupDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(1));
        assertThat(storeCompanyDao.fetchAllByExtractId(extractId)).extracting(CFGStoreCompany::getCompanyKey).containsExactly("C9");
        assertThat(storeCompanyDao.fetchAllExtractStoreCompanyIdsByExtractId(extractId)).containsExactly(storeCompany.getExtractStoreCompanyId());
        assertThat(storeCompanyDao.fetchNextExtractStoreCompanyId()).isEqualTo(storeCompany.getExtractStoreCompanyId() + 1);
        // The store company is dated day 2 and the group day 1; each table answers with its own
        // latest date.
        assertThat(storeCompanyDao.findLatestUpdateDate(extractId)).isEqualTo(DAY_1.plusDays(2));

        // These were the only group and store company rows, so both tables end empty.
        prodMapGroupDao.deleteByExtractId(extractId);
        storeCompanyDao.deleteByExtractId(extractId);
        assertThat(prodMapGroupDao.findAll()).isEmpty();
        assertThat(storeCompanyDao.findAll()).isEmpty();
    }
}
