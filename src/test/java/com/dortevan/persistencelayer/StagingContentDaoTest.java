/*
 * Integration tests for the staging-content DAOs, whose rows are keyed by extract id and content
 * version. A shared helper drives one DAO through staged versions, the next-id query, the version
 * deletes and extract deletion, using method references so the same sequence runs against every
 * staging table. Separate tests cover the admin authority DAO through findAll, tiers that reach
 * their extract only through a treatment, the newest-version-per-key query, and the lite location
 * and product reads.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.daos.contentextract.ISTGAuthProdTreatmentDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGAuthorityDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGJurProdTreatmentDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGJurisdictionAdminAuthorityDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGJurisdictionAuthorityDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGJurisdictionDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGLocationDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGProductDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGStoreLocationDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGTreatmentDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGTreatmentGroupDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGTreatmentGroupTreatmentDao;
import com.dortevan.persistencelayer.daos.contentextract.ISTGTreatmentTierDao;
import com.dortevan.persistencelayer.dtos.STGLiteLocation;
import com.dortevan.persistencelayer.dtos.STGLiteProduct;
import com.dortevan.persistencelayer.entities.STGAuthProdTreatment;
import com.dortevan.persistencelayer.entities.STGAuthority;
import com.dortevan.persistencelayer.entities.STGJurProdTreatment;
import com.dortevan.persistencelayer.entities.STGJurisdiction;
import com.dortevan.persistencelayer.entities.STGJurisdictionAdminAuthority;
import com.dortevan.persistencelayer.entities.STGJurisdictionAuthority;
import com.dortevan.persistencelayer.entities.STGLocation;
import com.dortevan.persistencelayer.entities.STGProduct;
import com.dortevan.persistencelayer.entities.STGStoreLocation;
import com.dortevan.persistencelayer.entities.STGTreatment;
import com.dortevan.persistencelayer.entities.STGTreatmentGroup;
import com.dortevan.persistencelayer.entities.STGTreatmentGroupTreatment;
import com.dortevan.persistencelayer.entities.STGTreatmentTier;
import com.dortevan.persistencelayer.entities.util.ActivityCode;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;

class StagingContentDaoTest extends ContextTestBase {

    @Autowired
    private ISTGAuthProdTreatmentDao authProdTreatmentDao;
    @Autowired
    private ISTGAuthorityDao authorityDao;
    @Autowired
    private ISTGJurProdTreatmentDao jurProdTreatmentDao;
    @Autowired
    private ISTGJurisdictionAdminAuthorityDao jurisdictionAdminAuthorityDao;
    @Autowired
    private ISTGJurisdictionAuthorityDao jurisdictionAuthorityDao;
    @Autowired
    private ISTGJurisdictionDao jurisdictionDao;
    @Autowired
    private ISTGLocationDao locationDao;
    @Autowired
    private ISTGProductDao productDao;
    @Autowired
    private ISTGStoreLocationDao storeLocationDao;
    @Autowired
    private ISTGTreatmentDao treatmentDao;
    @Autowired
    private ISTGTreatmentGroupDao treatmentGroupDao;
    @Autowired
    private ISTGTreatmentGroupTreatmentDao treatmentGroupTreatmentDao;
    @Autowired
    private ISTGTreatmentTierDao treatmentTierDao;

    /**
     * Stages versions 1 to 3 of extract 1 and version 1 of extract 2, then reads one version,
     * takes the next id, deletes the versions before 2, version 3, and at last extract 1.
     */
    private void versionedContent(JpaRepository<?, Long> dao, BiFunction<Long, Long, Object> row,
                                  Function<Long, List<?>> findByExtract, BiFunction<Long, Long, List<?>> findVersion,
                                  Supplier<Optional<Long>> nextId, BiConsumer<Long, Long> deleteOldContent,
                                  BiConsumer<Long, Long> deleteStagingData, java.util.function.Consumer<Long> deleteExtract) {
        // The helper expects an empty table: the next-id query must yield an empty Optional before
        // anything is stored.
        assertThat(nextId.get()).isEmpty();
        // Rows are built as (extract, version). Extract 2's row is placed last so it is persisted
        // last, which is why its id is read below.
        Object[] rows = {row.apply(1L, 1L), row.apply(1L, 2L), row.apply(1L, 3L), row.apply(2L, 1L)};
        persistAll(rows);
        // The generated id is read through the persistence unit, so the helper works for any
        // entity without knowing its id getter. The check below assumes that the row persisted
        // last has the highest id; for example, if it gets id 10, the next id must be 11.
        Object lastId = entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(rows[3]);

        assertThat(findByExtract.apply(1L)).hasSize(3);
        assertThat(findVersion.apply(1L, 2L)).hasSize(1);
        assertThat(nextId.get()).contains((Long) lastId + 1);

        // Arguments are (version, extract). After this call and the next, only version 2 of
        // extract 1 is left, so that extract's count falls from 3 to 1.
        deleteOldContent.accept(2L, 1L);
        deleteStagingData.accept(3L, 1L);
        assertThat(findVersion.apply(1L, 2L)).hasSize(1);
        assertThat(findByExtract.apply(1L)).hasSize(1);
        // Extract deletion removes extract 1's last row and leaves extract 2's single row, which
        // the table-wide count of 1 confirms.
        deleteExtract.accept(1L);
        assertThat(findByExtract.apply(1L)).isEmpty();
        assertThat(findByExtract.apply(2L)).hasSize(1);
        assertThat(dao.count()).isEqualTo(1);
    }

    @Test
    void authoritiesAndJurisdictionsPerExtractAndVersion() {
        // Rows carry only extract and version, the two columns the helper's queries use. Each call
        // works on its own table, so each table must start empty for the helper's first assertion.
        versionedContent(authorityDao, (extract, version) -> STGAuthority.builder().extractId(extract).contentVersion(version).build(),
                authorityDao::findByExtractId, authorityDao::findAuthorities, authorityDao::getNextAuthorityId,
                authorityDao::deleteOldContent, authorityDao::deleteStagingData, authorityDao::deleteAllByExtractId);
        versionedContent(jurisdictionDao, (extract, version) -> STGJurisdiction.builder().extractId(extract).contentVersion(version).build(),
                jurisdictionDao::findByExtractId, jurisdictionDao::findJurisdictions, jurisdictionDao::getNextJurisdictionId,
                jurisdictionDao::deleteOldContent, jurisdictionDao::deleteStagingData, jurisdictionDao::deleteAllByExtractId);
        versionedContent(jurisdictionAuthorityDao,
                (extract, version) -> STGJurisdictionAuthority.builder().extractId(extract).contentVersion(version).build(),
                jurisdictionAuthorityDao::findByExtractId, jurisdictionAuthorityDao::findJurisdictionAuthorities,
                jurisdictionAuthorityDao::getNextJurisdictionAuthorityId, jurisdictionAuthorityDao::deleteOldContent,
                jurisdictionAuthorityDao::deleteStagingData, jurisdictionAuthorityDao::deleteAllByExtractId);
    }

    /**
     * The location and product version queries return lite DTOs; the helper only counts the list,
     * so the element type does not matter there.
     */
    @Test
    void treatmentsLocationsAndProductsPerExtractAndVersion() {
        versionedContent(authProdTreatmentDao,
                (extract, version) -> STGAuthProdTreatment.builder().extractId(extract).contentVersion(version).build(),
                authProdTreatmentDao::findByExtractId, authProdTreatmentDao::findAuthProdTreatments,
                authProdTreatmentDao::getNextAuthProdTreatmentId, authProdTreatmentDao::deleteOldContent,
                authProdTreatmentDao::deleteStagingData, authProdTreatmentDao::deleteAllByExtractId);
        versionedContent(jurProdTreatmentDao,
                (extract, version) -> STGJurProdTreatment.builder().extractId(extract).contentVersion(version).build(),
                jurProdTreatmentDao::findByExtractId, jurProdTreatmentDao::findJurProdTreatments,
                jurProdTreatmentDao::getNextJurProdTreatmentId, jurProdTreatmentDao::deleteOldContent,
                jurProdTreatmentDao::deleteStagingData, jurProdTreatmentDao::deleteAllByExtractId);
        versionedContent(treatmentDao, (extract, version) -> STGTreatment.builder().extractId(extract).contentVersion(version).build(),
                treatmentDao::findByExtractId, treatmentDao::findTreatments, treatmentDao::getNextTreatmentId,
                treatmentDao::deleteOldContent, treatmentDao::deleteStagingData, treatmentDao::deleteAllByExtractId);
        versionedContent(treatmentGroupDao,
                (extract, version) -> STGTreatmentGroup.builder().extractId(extract).contentVersion(version).build(),
                treatmentGroupDao::findByExtractId, treatmentGroupDao::findTreatmentGroups, treatmentGroupDao::getNextTreatmentGroupId,
                treatmentGroupDao::deleteOldContent, treatmentGroupDao::deleteStagingData, treatmentGroupDao::deleteAllByExtractId);
        versionedContent(treatmentGroupTreatmentDao,
                (extract, version) -> STGTreatmentGroupTreatment.builder().extractId(extract).contentVersion(version).build(),
                treatmentGroupTreatmentDao::findByExtractId, treatmentGroupTreatmentDao::findTreatmentGroupTreatments,
                treatmentGroupTreatmentDao::getNextTreatmentGroupTreatmentId, treatmentGroupTreatmentDao::deleteOldContent,
                treatmentGroupTreatmentDao::deleteStagingData, treatmentGroupTreatmentDao::deleteAllByExtractId);
        versionedContent(locationDao, (extract, version) -> STGLocation.builder().extractId(extract).contentVersion(version).build(),
                locationDao::findByExtractId, locationDao::findAddresses, locationDao::getNextLocationId,
                locationDao::deleteOldContent, locationDao::deleteStagingData, locationDao::deleteAllByExtractId);
        versionedContent(productDao, (extract, version) -> STGProduct.builder().extractId(extract).contentVersion(version).build(),
                productDao::findByExtractId, productDao::findProducts, productDao::getNextProductId,
                productDao::deleteOldContent, productDao::deleteStagingData, productDao::deleteAllByExtractId);
        versionedContent(storeLocationDao,
                (extract, version) -> STGStoreLocation.builder().extractId(extract).contentVersion(version).build(),
                storeLocationDao::findByExtractId, storeLocationDao::findStoreLocations, storeLocationDao::getNextStoreLocationId,
                storeLocationDao::deleteOldContent, storeLocationDao::deleteStagingData, storeLocationDao::deleteAllByExtractId);
    }

    @Test
    void adminAuthorityVersionsAreDeletedPerExtract() {
        // This DAO is checked through findAll rather than the shared helper: three versions for
        // extract 1 and one for extract 2.
        persistAll(STGJurisdictionAdminAuthority.builder().extractId(1L).contentVersion(1L).build(),
                STGJurisdictionAdminAuthority.builder().extractId(1L).contentVersion(2L).build(),
                STGJurisdictionAdminAuthority.builder().extractId(1L).contentVersion(3L).build(),
                STGJurisdictionAdminAuthority.builder().extractId(2L).contentVersion(1L).build());

        // Version 1 of extract 1 is below 2 and version 3 is deleted directly, so extract 1's
        // version 2 and extract 2's version 1 remain.
        jurisdictionAdminAuthorityDao.deleteOldContent(2L, 1L);
        jurisdictionAdminAuthorityDao.deleteStagingData(3L, 1L);
        assertThat(jurisdictionAdminAuthorityDao.findAll()).extracting(STGJurisdictionAdminAuthority::getContentVersion)
                .containsExactlyInAnyOrder(2L, 1L);
        jurisdictionAdminAuthorityDao.deleteAllByExtractId(1L);
        assertThat(jurisdictionAdminAuthorityDao.findAll()).extracting(STGJurisdictionAdminAuthority::getExtractId).containsExactly(2L);
    }

    @Test
    void treatmentTiersAreFoundAndDeletedThroughTheirTreatmentsExtract() {
        // Tiers have no extract column of their own; extract 1 and 2 are reached through the
        // treatment each tier points to.
        assertThat(treatmentTierDao.getNextTreatmentTierId()).isEmpty();
        // persist returns the stored entity, so its generated treatment id can be read for the
        // tier link.
        STGTreatment treatment = persist(STGTreatment.builder().extractId(1L).contentVersion(1L).build());
        STGTreatment otherExtractTreatment = persist(STGTreatment.builder().extractId(2L).contentVersion(1L).build());
        STGTreatmentTier tier = STGTreatmentTier.builder().treatmentId(treatment.getTreatmentId()).tierOrder(1L).build();
        STGTreatmentTier otherTier = STGTreatmentTier.builder().treatmentId(otherExtractTreatment.getTreatmentId()).tierOrder(1L).build();
        persistAll(tier, otherTier);

        // Only the tier whose treatment is in extract 1 is found.
        assertThat(treatmentTierDao.findByExtractId(1L)).extracting(STGTreatmentTier::getTreatmentTierId).containsExactly(tier.getTreatmentTierId());
        // otherTier is persisted last, so the next id is its id plus one.
        assertThat(treatmentTierDao.getNextTreatmentTierId()).contains(otherTier.getTreatmentTierId() + 1);

        // The extract-2 treatment is deleted before its tier, so the tier delete for extract 2
        // finds no treatment to join and otherTier survives. Deleting extract 1 removes the other
        // tier, so only otherTier is left.
        treatmentDao.deleteAllByExtractId(2L);
        treatmentTierDao.deleteAllByExtractId(2L);
        treatmentTierDao.deleteAllByExtractId(1L);
        assertThat(treatmentTierDao.findAll()).extracting(STGTreatmentTier::getTreatmentTierId).containsExactly(otherTier.getTreatmentTierId());
    }

    @Test
    void groupTreatmentsOlderThanAVersionAreTheNewestPerKey() {
        // Shared extract 1, region 5 and group G; the rows below vary key, version or region.
        STGTreatmentGroupTreatment base = STGTreatmentGroupTreatment.builder().extractId(1L).regionId(5L).treatmentGroupKey("G").build();
        STGTreatmentGroupTreatment v1 = base.toBuilder().treatmentGroupTreatmentKey("K").contentVersion(1L).build();
        STGTreatmentGroupTreatment v2 = base.toBuilder().treatmentGroupTreatmentKey("K").contentVersion(2L).build();
        STGTreatmentGroupTreatment v3 = base.toBuilder().treatmentGroupTreatmentKey("K").contentVersion(3L).build();
        STGTreatmentGroupTreatment otherKey = base.toBuilder().treatmentGroupTreatmentKey("L").contentVersion(1L).build();
        STGTreatmentGroupTreatment otherRegion = base.toBuilder().treatmentGroupTreatmentKey("M").regionId(6L).contentVersion(1L).build();
        persistAll(v1, v2, v3, otherKey, otherRegion);

        // For versions before 3, key K resolves to v2, since v3 is not older than 3 and v1 is
        // superseded. Key L has only v1, and M is in region 6, outside the requested region.
        assertThat(treatmentGroupTreatmentDao.getTreatmentGroupTreatments(3L, 1L, 5L, "G"))
                .extracting(STGTreatmentGroupTreatment::getTreatmentGroupTreatmentId)
                .containsExactlyInAnyOrder(v2.getTreatmentGroupTreatmentId(), otherKey.getTreatmentGroupTreatmentId());
    }

    @Test
    void liteAddressAndProductReads() {
        STGLocation location = STGLocation.builder().extractId(1L).contentVersion(2L).locationNKey(10L).jurisdictionNKey(20L)
                .country("US").state("TX").city("Austin").postal("78701").activityCode(ActivityCode.INSERT).isDefault(true).build();
        STGProduct product = STGProduct.builder().extractId(1L).contentVersion(2L).sourceProductCode("SKU1").productNKey(30L)
                .productCategoryNKey(40L).productMapGroupName("Group").build();
        // The copy clears locationId so it is stored as a second row, differing from the first
        // only by version 1; the version-2 query must return just the original.
        persistAll(location, location.toBuilder().locationId(null).contentVersion(1L).build(), product);

        List<STGLiteLocation> addresses = locationDao.findAddresses(1L, 2L);
        assertThat(addresses).hasSize(1);
        // The lite location exposes the entity's isDefault value as getDefaultFlag.
        assertThat(addresses.get(0)).extracting(STGLiteLocation::getLocationNKey, STGLiteLocation::getJurisdictionNKey,
                STGLiteLocation::getState, STGLiteLocation::getPostal, STGLiteLocation::getActivityCode, STGLiteLocation::getDefaultFlag)
                .containsExactly(10L, 20L, "TX", "78701", ActivityCode.INSERT, true);
        // 20 is the jurisdiction nKey, not the location nKey 10; a row is found under 1 and none
        // under 2.
        assertThat(locationDao.findMatchingNKey(20L, 1L)).isPresent();
        assertThat(locationDao.findMatchingNKey(20L, 2L)).isEmpty();
        // The lite product's name is taken from the source product code SKU1.
        assertThat(productDao.findProducts(1L, 2L)).extracting(STGLiteProduct::getName, STGLiteProduct::getProductNKey,
                STGLiteProduct::getProductMapGroupName).containsExactly(org.assertj.core.groups.Tuple.tuple("SKU1", 30L, "Group"));
    }
}
