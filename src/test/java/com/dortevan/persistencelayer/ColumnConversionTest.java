/*
 * Checks the attribute converters both through the database and by direct calls. One test persists
 * entities, reads the raw column text with native queries and loads the entities again. The others
 * call both directions of each converter with valid, wrongly cased, unknown and null values.
 */
package com.dortevan.persistencelayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.entities.SRCAuthority;
import com.dortevan.persistencelayer.entities.SRCCompany;
import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.AuthorityLevelConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.ContentType;
import com.dortevan.persistencelayer.entities.util.GroupingRule;
import com.dortevan.persistencelayer.entities.util.GroupingRuleConverter;
import com.dortevan.persistencelayer.entities.util.IHasAuthority.AuthorityLevel;
import com.dortevan.persistencelayer.entities.util.LocationAttribute;

import org.junit.jupiter.api.Test;

class ColumnConversionTest extends ContextTestBase {

    @Test
    void entityColumnsAreStoredThroughTheirConvertersAndReadBack() {
        SRCAuthority authority = new SRCAuthority();
        authority.setAuthorityId(1L);
        authority.setActivityCode(ActivityCode.UPDATE);
        authority.setAdminZoneLevel(AuthorityLevel.COUNTRY);
        authority.setIsTemplate(true);
        authority.setIsCustomAuthority(false);
        authority.setContentType(ContentType.US);
        persistAll(authority, SRCCompany.builder().companyId(1L).activityCode(ActivityCode.DELETE).build());

        // Raw column text: single letters for activity codes, a capitalised level name, Y/N for
        // the flags, the enum name for content type, and null for the unset effective zone level.
        assertThat((Object[]) entityManager.createNativeQuery("select ACTIVITY_CODE, ADMIN_ZONE_LEVEL, IS_TEMPLATE, "
                + "IS_CUSTOM_AUTHORITY, CONTENT_TYPE, EFFECTIVE_ZONE_LEVEL from EX_SRC_AUTHORITIES").getSingleResult())
                .containsExactly("U", "Country", "Y", "N", "US", null);
        assertThat(entityManager.createNativeQuery("select ACTIVITY_CODE from EX_SRC_COMPANIES").getSingleResult()).isEqualTo("D");
        // persistAll cleared the context, so this find builds a new instance from the stored text
        // through the converters.
        SRCAuthority read = entityManager.find(SRCAuthority.class, 1L);
        assertThat(read.getActivityCode()).isEqualTo(ActivityCode.UPDATE);
        assertThat(read.getAdminZoneLevel()).isEqualTo(AuthorityLevel.COUNTRY);
        assertThat(read.getIsTemplate()).isTrue();
        assertThat(read.getContentType()).isEqualTo(ContentType.US);
    }

    @Test
    void lookupsAreExactAndGiveNullForUnknownValues() {
        ActivityCodeConverter activityCodes = new ActivityCodeConverter();
        assertThat(activityCodes.convertToEntityAttribute("I")).isEqualTo(ActivityCode.INSERT);
        // Lookups are case-sensitive: lower-case 'i' and an unknown letter both give null, and
        // null maps to null in both directions.
        assertThat(activityCodes.convertToEntityAttribute("i")).isNull();
        assertThat(activityCodes.convertToEntityAttribute("X")).isNull();
        assertThat(activityCodes.convertToEntityAttribute(null)).isNull();
        assertThat(activityCodes.convertToDatabaseColumn(null)).isNull();

        AuthorityLevelConverter levels = new AuthorityLevelConverter();
        assertThat(levels.convertToEntityAttribute("Postcode")).isEqualTo(AuthorityLevel.POSTCODE);
        // The same rule holds for levels: 'Postcode' matches and 'postcode' does not.
        assertThat(levels.convertToEntityAttribute("postcode")).isNull();
        assertThat(levels.convertToEntityAttribute(null)).isNull();
        assertThat(levels.convertToDatabaseColumn(null)).isNull();

        GroupingRuleConverter groupingRules = new GroupingRuleConverter();
        for (GroupingRule rule : GroupingRule.values()) {
            // Round trip for every constant: writing a rule and reading its text back gives the
            // same rule.
            assertThat(groupingRules.convertToEntityAttribute(groupingRules.convertToDatabaseColumn(rule))).isEqualTo(rule);
        }
        // The upper-cased db name does not match, since stored names are compared exactly.
        assertThat(groupingRules.convertToEntityAttribute(GroupingRule.AUTHORITY.getDbName().toUpperCase())).isNull();
        assertThat(groupingRules.convertToEntityAttribute(null)).isNull();
        assertThat(groupingRules.convertToDatabaseColumn(null)).isNull();
    }

    @Test
    void yesNoFlagsReadAnyOtherTextAsFalse() {
        BooleanToStringConverter flags = new BooleanToStringConverter();
        assertThat(flags.convertToDatabaseColumn(null)).isNull();
        // Reading is looser than the lookups above: lower-case 'y' is true and any other text is
        // false, while null stays null.
        assertThat(flags.convertToEntityAttribute("y")).isTrue();
        assertThat(flags.convertToEntityAttribute("X")).isFalse();
        assertThat(flags.convertToEntityAttribute(null)).isNull();
    }

    @Test
    void authorityLevelsFollowTheLocationHierarchyOrder() {
        for (LocationAttribute attribute : LocationAttribute.values()) {
            AuthorityLevel level = AuthorityLevel.getAuthorityLevelForDbValue(attribute.getLabel());
            // Each location label must name a level whose long value equals the attribute's order;
            // a label with no level would give null and stop the test with a NullPointerException.
            assertThat(level.getLongValue()).isEqualTo(attribute.getOrder().longValue());
        }
    }
}
