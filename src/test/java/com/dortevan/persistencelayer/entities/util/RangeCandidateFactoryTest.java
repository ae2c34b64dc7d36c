/*
 * Unit test for RangeCandidateFactory. From establishments, a content start date and an authority,
 * it returns those accepted by a predicate. Each candidate's start is raised to the content start
 * where it began earlier, and the authority's type, key and nKey are set on it.
 */
package com.dortevan.persistencelayer.entities.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.entities.SRCAuthority;
import com.dortevan.persistencelayer.entities.SRCEstablishment;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class RangeCandidateFactoryTest {

    private static final LocalDateTime DAY_1 = LocalDateTime.of(2020, 1, 1, 0, 0);

    @Test
    void candidatesStartNoEarlierThanTheContentAndCarryTheAuthority() {
        // Two C1 rows, one starting before the content start on day 60 and one after it, plus a C2
        // row that the predicate rejects.
        SRCEstablishment early = SRCEstablishment.builder().companyKey("C1").startDate(DAY_1).build();
        SRCEstablishment late = SRCEstablishment.builder().companyKey("C1").startDate(DAY_1.plusDays(90)).build();
        SRCEstablishment filtered = SRCEstablishment.builder().companyKey("C2").startDate(DAY_1).build();
        SRCAuthority authority = new SRCAuthority();
        authority.setAuthorityType("City");
        authority.setAuthorityKey("AUS");
        authority.setAuthorityNKey(42L);

        List<SRCEstablishment> candidates = new RangeCandidateFactory<>(List.of(early, late, filtered), DAY_1.plusDays(60), authority)
                .getCandidates(establishment -> "C1".equals(establishment.getCompanyKey()));

        // The rejected C2 row is left out and input order is kept.
        assertThat(candidates).containsExactly(early, late);
        // early moves up from day 0 to day 60, while late keeps its own day 90.
        assertThat(candidates).extracting(SRCEstablishment::getStartDate).containsExactly(DAY_1.plusDays(60), DAY_1.plusDays(90));
        assertThat(candidates).extracting(SRCEstablishment::getAuthorityType, SRCEstablishment::getAuthorityKey,
                SRCEstablishment::getAuthorityNKey).containsOnly(org.assertj.core.groups.Tuple.tuple("City", "AUS", 42L));
        // The rejected row keeps its original start date and gets no authority key.
        assertThat(filtered.getStartDate()).isEqualTo(DAY_1);
        assertThat(filtered.getAuthorityKey()).isNull();
    }
}
