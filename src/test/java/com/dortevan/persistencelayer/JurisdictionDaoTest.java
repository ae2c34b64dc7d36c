/*
 * Exercises the jurisdiction, jurisdiction-authority, admin-authority and jurisdiction-location
 * DAOs against the context set up by ContextTestBase. Each test builds rows in memory with small
 * helpers, stores them together through persistAll, and then checks id sequences, key lookups, the
 * current or latest queries, and batch deletes against those rows. The helpers derive n-keys and
 * keys from the id, so every expected id, key and n-key in an assertion can be traced back to the
 * order in which rows were built. The location tests expect the first location built in each test
 * to get id 1.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISRCJurisdictionAdminAuthDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCJurisdictionAuthDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCJurisdictionDao;
import com.dortevan.persistencelayer.daos.contentextract.ISRCJurisdictionLocDao;
import com.dortevan.persistencelayer.entities.SRCJurisdiction;
import com.dortevan.persistencelayer.entities.SRCJurisdictionAdminAuthority;
import com.dortevan.persistencelayer.entities.SRCJurisdictionAuthority;
import com.dortevan.persistencelayer.entities.SRCJurisdictionLocation;
import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.LocationAttribute;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class JurisdictionDaoTest extends ContextTestBase {

    @Autowired
    private ISRCJurisdictionDao jurisdictionDao;
    @Autowired
    private ISRCJurisdictionAuthDao jurisdictionAuthDao;
    @Autowired
    private ISRCJurisdictionAdminAuthDao jurisdictionAdminAuthDao;
    @Autowired
    private ISRCJurisdictionLocDao locationDao;

    /**
     * Builds an unsaved jurisdiction row whose n-key is always ten times its id. For example, id 3
     * gets n-key 30, which findMatchingNKey(30L) later finds, and id 1 gets n-key 10, which the
     * authority rows below point to.
     */
    static SRCJurisdiction jurisdiction(long id, String key, long batchId, ActivityCode activity) {
        SRCJurisdiction jurisdiction = new SRCJurisdiction();
        jurisdiction.setJurisdictionId(id);
        jurisdiction.setJurisdictionKey(key);
        jurisdiction.setJurisdictionNKey(id * 10);
        jurisdiction.setBatchId(batchId);
        jurisdiction.setActivityCode(activity);
        return jurisdiction;
    }

    @Test
    void jurisdictionsAndTheirAuthorities() {
        // The authority and the admin authority both reference jurisdiction n-key 10, which
        // belongs to jurisdiction id 1, and both sit in batch 2, so the batch-2 lookups below find
        // them and deleteBatch(2L) removes them.
        SRCJurisdictionAuthority authority = new SRCJurisdictionAuthority();
        authority.setJurisdictionAuthorityId(1L);
        authority.setJurisdictionAuthorityNKey(11L);
        authority.setJurisdictionNKey(10L);
        authority.setBatchId(2L);
        SRCJurisdictionAdminAuthority adminAuthority = new SRCJurisdictionAdminAuthority();
        adminAuthority.setJurisdictionAdminAuthorityId(1L);
        adminAuthority.setJurisdictionAdminAuthorityNKey(12L);
        adminAuthority.setJurisdictionNKey(10L);
        adminAuthority.setBatchId(2L);
        // Key A has an insert in batch 1 and an update in batch 2. Key B has an insert in batch 1
        // and a delete in batch 2. Keys C, C9 and D exist only in batch 1, which gives seven rows
        // with ids 1 to 7.
        persistAll(jurisdiction(1, "A", 1, ActivityCode.INSERT), jurisdiction(2, "A", 2, ActivityCode.UPDATE),
                jurisdiction(3, "B", 1, ActivityCode.INSERT), jurisdiction(4, "B", 2, ActivityCode.DELETE),
                jurisdiction(5, "C", 1, ActivityCode.INSERT), jurisdiction(6, "C9", 1, ActivityCode.INSERT),
                jurisdiction(7, "D", 1, ActivityCode.INSERT), authority, adminAuthority);

        // With ids 1 to 7 stored, the next id is expected to be 8.
        assertThat(jurisdictionDao.fetchNextJurisdictionId()).isEqualTo(8L);
        assertThat(jurisdictionDao.findMatchingNKey(30L)).contains(30L);
        // For key A and batch 2 the expected row is id 2, the batch-2 update, not the batch-1
        // insert with id 1.
        assertThat(jurisdictionDao.getCurrentJurisdiction(2L, "A")).map(SRCJurisdiction::getJurisdictionId).contains(2L);
        // Tracing the expected 2 and 6: lower key A is inside the range and upper key D (id 7) is
        // outside it. Only the newest row per key counts, so A gives id 2 and not 1. B drops out
        // because its newest row carries the excluded DELETE code. C drops out through the list,
        // while C9 stays, so the list matches whole keys, not prefixes.
        assertThat(jurisdictionDao.findAllJurisdictionsNotInSortedList("A", "D", List.of("C"), ActivityCode.DELETE))
                .extracting(SRCJurisdiction::getJurisdictionId).containsExactlyInAnyOrder(2L, 6L);
        // A null lower bound leaves the range open at the bottom, and "-" matches none of the
        // stored keys. That leaves only A's newest row, id 2, because the upper bound B is outside
        // the range.
        assertThat(jurisdictionDao.findAllJurisdictionsNotInSortedList(null, "B", List.of("-"), ActivityCode.DELETE))
                .extracting(SRCJurisdiction::getJurisdictionId).containsExactly(2L);
        // Both authority rows are in batch 2. Asking with batch 1 finds nothing, so a batch-1
        // query does not see the batch-2 row.
        assertThat(jurisdictionAuthDao.getLatestJurisdictionAuthorities(2L, 10L)).hasSize(1);
        assertThat(jurisdictionAuthDao.getLatestJurisdictionAuthorities(1L, 10L)).isEmpty();
        // Both authority tables hold a single row with id 1, so each expects 2 as the next id.
        assertThat(jurisdictionAuthDao.fetchNextJurisdictionAuthorityId()).isEqualTo(2L);
        assertThat(jurisdictionAuthDao.findMatchingNKey(11L)).contains(11L);
        assertThat(jurisdictionAdminAuthDao.getLatestAdminJurisdictionAuthorities(2L, 10L)).hasSize(1);
        assertThat(jurisdictionAdminAuthDao.fetchNextJurisdictionAuthorityId()).isEqualTo(2L);
        assertThat(jurisdictionAdminAuthDao.findMatchingNKey(12L)).contains(12L);

        // deleteBatch(2L) removes jurisdiction ids 2 and 4. No batch is 0 or lower, so
        // deleteBatchesUpToInclusive(0L) removes nothing, which leaves 5 of the 7 jurisdictions.
        jurisdictionDao.deleteBatch(2L);
        jurisdictionDao.deleteBatchesUpToInclusive(0L);
        jurisdictionAuthDao.deleteBatch(2L);
        jurisdictionAdminAuthDao.deleteBatch(2L);
        assertThat(jurisdictionDao.findAll()).hasSize(5);
        assertThat(jurisdictionAuthDao.findAll()).isEmpty();
        assertThat(jurisdictionAdminAuthDao.findAll()).isEmpty();
    }

    /**
     * Counter shared by every call to location() within a test. The nth call in a test gets id n,
     * key LOCn, jurisdiction key Jn and n-key n*100.
     */
    private long nextLocationId = 1;

    /**
     * Builds a US location for company C1 in batch 1. Null arguments leave the finer levels empty,
     * so the number of trailing nulls sets the level: country, state, county, city, postcode or
     * postcode+4. The two-letter state is set to TX only when a state name is given.
     */
    private SRCJurisdictionLocation location(String state, String county, String city, String postal, String postal4) {
        SRCJurisdictionLocation location = new SRCJurisdictionLocation();
        location.setJurisdictionLocationId(nextLocationId);
        location.setJurisdictionLocationKey("LOC" + nextLocationId);
        location.setJurisdictionLocationNKey(nextLocationId * 100);
        // This post-increment is the counter's only increment. It must come after the id, key and
        // n-key uses above, or those values would drift from the id by one.
        location.setJurisdictionKey("J" + nextLocationId++);
        location.setBatchId(1L);
        location.setCompanyKey("C1");
        location.setCountryName("United States");
        location.setCountry2Char("US");
        location.setStateName(state);
        location.setState2Char(state == null ? null : "TX");
        location.setCountyName(county);
        location.setCityName(city);
        location.setPostalName(postal);
        location.setPostal4Name(postal4);
        return location;
    }

    /**
     * Keeps the DAO's result order, so containsExactly on the returned list also checks the order
     * of the query.
     */
    private static Collection<Long> ids(Collection<SRCJurisdictionLocation> locations) {
        return locations.stream().map(SRCJurisdictionLocation::getJurisdictionLocationId).toList();
    }

    @Test
    void jurisdictionLocations() {
        // The table is expected to be empty here, and the next-id query yields null on an empty
        // table rather than 1.
        assertThat(locationDao.fetchNextJurisdictionLocationId()).isNull();
        SRCJurisdictionLocation country = location(null, null, null, null, null);
        SRCJurisdictionLocation state = location("Texas", null, null, null, null);
        SRCJurisdictionLocation county = location("Texas", "Travis", null, null, null);
        SRCJurisdictionLocation city = location("Texas", "Travis", "Austin", null, null);
        SRCJurisdictionLocation postal = location("Texas", "Travis", "Austin", "78701", null);
        // Gets id 6 and n-key 600 from the counter, but takes postal's location key LOC5 and
        // jurisdiction key J5 and moves to batch 2. That makes it a newer version of postal (id
        // 5).
        SRCJurisdictionLocation newerPostal = location("Texas", "Travis", "Austin", "78701", null);
        newerPostal.setJurisdictionLocationKey(postal.getJurisdictionLocationKey());
        newerPostal.setJurisdictionKey(postal.getJurisdictionKey());
        newerPostal.setBatchId(2L);
        persistAll(country, state, county, city, postal, newerPostal);

        // Six locations with ids 1 to 6 give 7 as the next id.
        assertThat(locationDao.fetchNextJurisdictionLocationId()).isEqualTo(7L);
        assertThat(locationDao.findMatchingKey(postal.getJurisdictionKey())).isPresent();
        assertThat(locationDao.findMatchingKey("unknown")).isEmpty();
        // For key LOC5 the expected n-key is 600, from the batch-2 version. Once batch 2 is
        // deleted further down, the same call yields 500 from id 5.
        assertThat(locationDao.findHashKeyForLatestJurLocId(postal.getJurisdictionLocationKey())).contains(600L);
        assertThat(locationDao.getJurisdictionLocation(1L, "United States", "C1")).map(SRCJurisdictionLocation::getJurisdictionLocationId).contains(1L);
        assertThat(locationDao.getJurisdictionLocationByState(1L, "Texas", "C1")).map(SRCJurisdictionLocation::getJurisdictionLocationId).contains(2L);
        // With no state and the county order, the expected rows are the country, state and county
        // rows (ids 1 to 3). With Texas and the postcode order, the country row drops out and ids
        // 2 to 5 remain. Id 6 is absent because it sits in batch 2.
        assertThat(ids(locationDao.getAllCurrentJurisdictionLocsForRegion(1L, "United States", null, "C1", LocationAttribute.COUNTY.getOrder())))
                .containsExactlyInAnyOrder(1L, 2L, 3L);
        assertThat(ids(locationDao.getAllCurrentJurisdictionLocsForRegion(1L, "United States", "Texas", "C1", LocationAttribute.POSTCODE.getOrder())))
                .containsExactlyInAnyOrder(2L, 3L, 4L, 5L);
        // Only the city row (id 4) matches. The postal row for the same city (id 5) is not
        // returned.
        assertThat(ids(locationDao.getJurisdictionLocsForLocation(1L, "C1", "US", null, null, "Texas", "Travis", "Austin", null, null)))
                .containsExactly(4L);

        locationDao.deleteBatch(2L);
        assertThat(locationDao.findHashKeyForLatestJurLocId(postal.getJurisdictionLocationKey())).contains(500L);
    }

    @Test
    void locationFallbackSteps() {
        // The ids built here are 1 country, 2 state, 3 county, 4 Austin in Travis, 5 Austin in
        // Williamson, 6 postcode 78701 and 7 postcode+4 1234.
        SRCJurisdictionLocation country = location(null, null, null, null, null);
        SRCJurisdictionLocation state = location("Texas", null, null, null, null);
        SRCJurisdictionLocation county = location("Texas", "Travis", null, null, null);
        SRCJurisdictionLocation city = location("Texas", "Travis", "Austin", null, null);
        SRCJurisdictionLocation otherCountyCity = location("Texas", "Williamson", "Austin", null, null);
        SRCJurisdictionLocation postal = location("Texas", "Travis", "Austin", "78701", null);
        SRCJurisdictionLocation postal4 = location("Texas", "Travis", "Austin", "78701", "1234");
        persistAll(country, state, county, city, otherCountyCity, postal, postal4);

        // Passing TX as the state matches the two-letter code. With a null postcode+4, the
        // postcode row (id 6) is returned, not id 7.
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep1(1L, "C1", "US", null, "TX", "Travis", "Austin", "78701", null))).containsExactly(6L);
        // With the state given as a name and a null county, nothing is found.
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep1(1L, "C1", "US", null, "Texas", null, "Austin", "78701", null))).isEmpty();
        // Given only state and postcode, the expected row is the postcode+4 row (id 7).
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep12(1L, "C1", "US", null, "Texas", "78701"))).containsExactly(7L);
        // Passing a null postcode+4 gives back the plain postcode row (id 6).
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep13(1L, "C1", "US", null, "Texas", "78701", null))).containsExactly(6L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep2(1L, "C1", "US", null, "Texas", "Travis", "Austin", "78701"))).containsExactly(6L);
        // With a null county, step 2 finds nothing, although the full call above finds id 6.
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep2(1L, "C1", "US", null, "Texas", null, "Austin", "78701"))).isEmpty();
        // Steps 3, 4 and 5 each drop one more of county, city and postcode, and all still find the
        // postcode row (id 6).
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep3(1L, "C1", "US", null, "Texas", "Austin", "78701"))).containsExactly(6L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep4(1L, "C1", "US", null, "Texas", "Travis", "78701"))).containsExactly(6L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep5(1L, "C1", "US", null, "Texas", "78701"))).containsExactly(6L);
        // Giving a county keeps only Austin in Travis (id 4). Without a county, step 7 finds both
        // Austins, ids 4 and 5.
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep6(1L, "C1", "US", null, "Texas", "Travis", "Austin"))).containsExactly(4L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep7(1L, "C1", "US", null, "Texas", "Austin"))).containsExactlyInAnyOrder(4L, 5L);
        // Steps 8, 9 and 10 narrow down to the county (id 3), the state (id 2) and the country (id
        // 1). A null state in step 9 also gives the country row.
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep8(1L, "C1", "US", null, "Texas", "Travis"))).containsExactly(3L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep9(1L, "C1", "US", null, "Texas"))).containsExactly(2L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep9(1L, "C1", "US", null, null))).containsExactly(1L);
        assertThat(ids(locationDao.getJurisdictionLocsForLocationStep10(1L, "C1", "US"))).containsExactly(1L);
    }
}
