/*
 * Unit tests for EntityRangeMerger, which lays subordinate date ranges around dominant ones.
 * Inputs are establishments whose start and end are day offsets from a fixed base. Each test
 * builds dominant and subordinate lists and reads the merged list back as text of the form key,
 * start-end, precedence. Together they cover gap filling, clipping, dropping, open ends,
 * relabelling of precedence, and empty inputs.
 */
package com.dortevan.persistencelayer.entities.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortevan.persistencelayer.entities.SRCEstablishment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EntityRangeMergerTest {

    private static final LocalDateTime DAY_0 = LocalDateTime.of(2020, 1, 1, 0, 0);

    /**
     * A null day stands for an open end, so a null end is passed through instead of becoming a
     * date.
     */
    private static LocalDateTime day(Integer day) {
        return day == null ? null : DAY_0.plusDays(day);
    }

    /**
     * Every input starts with precedence own, so a test can tell whether the merge relabelled a
     * range.
     */
    private static SRCEstablishment range(String key, int start, Integer end) {
        return SRCEstablishment.builder().establishmentKey(key).startDate(day(start)).endDate(day(end)).precedence("own").build();
    }

    private static List<SRCEstablishment> ranges(SRCEstablishment... ranges) {
        return new ArrayList<>(Arrays.asList(ranges));
    }

    /**
     * Turns each range into text such as s 21-29 SUB, with day offsets and open for a null end.
     * The cast assumes every merged element is an establishment.
     */
    private static List<String> describe(List<? extends IHasEffectiveDateRange> merged) {
        List<String> result = new ArrayList<>();
        for (IHasEffectiveDateRange range : merged) {
            SRCEstablishment establishment = (SRCEstablishment) range;
            result.add(establishment.getEstablishmentKey() + " " + DAY_0.until(range.getRangeStart(), java.time.temporal.ChronoUnit.DAYS)
                    + "-" + (range.getRangeEnd() == null ? "open" : DAY_0.until(range.getRangeEnd(), java.time.temporal.ChronoUnit.DAYS))
                    + " " + range.getPrecedence());
        }
        return result;
    }

    @Test
    void subordinateRangesFillTheGapsBeforeBetweenAndAfterTheDominantRanges() {
        // The subordinate range spans days 1 to 100 around dominant ranges 10-20 and 30-40.
        List<SRCEstablishment> subordinate = ranges(range("s", 1, 100));
        List<? extends IHasEffectiveDateRange> merged = new EntityRangeMerger(
                ranges(range("d1", 10, 20), range("d2", 30, 40)), subordinate, day(1), "DOM", "SUB").mergeDateRanges();

        // Subordinate pieces end the day before a dominant start and begin the day after a
        // dominant end: 1-9, 21-29, 41-100.
        assertThat(describe(merged)).containsExactly("s 1-9 SUB", "d1 10-20 DOM", "s 21-29 SUB", "d2 30-40 DOM", "s 41-100 SUB");
        // The input subordinate range keeps its span and own precedence, so the merged pieces are
        // separate objects.
        assertThat(describe(subordinate)).containsExactly("s 1-100 own");
    }

    @Test
    void severalSubordinateRangesAreClippedAndThoseInsideADominantRangeSkipped() {
        // With no labels given, dominant d keeps own while subordinate pieces get null. c (12-15)
        // lies wholly inside d and is dropped, b (8-25) is cut to 8-9 and 21-25, and e stays open
        // from 30.
        List<? extends IHasEffectiveDateRange> merged = new EntityRangeMerger(ranges(range("d", 10, 20)),
                ranges(range("a", 1, 5), range("b", 8, 25), range("c", 12, 15), range("e", 30, null)), day(1)).mergeDateRanges();

        assertThat(describe(merged)).containsExactly("a 1-5 null", "b 8-9 null", "d 10-20 own", "b 21-25 null", "e 30-open null");
    }

    @Test
    void openEndedRangesEndTheMerge() {
        // An open-ended dominant range ends the merge, so nothing of s after day 100's start is
        // kept. An open-ended subordinate range continues open after the dominant range, as
        // 21-open.
        assertThat(describe(new EntityRangeMerger(ranges(range("d", 10, null)), ranges(range("s", 1, 100)), day(1), "DOM", "SUB")
                .mergeDateRanges())).containsExactly("s 1-9 SUB", "d 10-open DOM");
        assertThat(describe(new EntityRangeMerger(ranges(range("d", 10, 20)), ranges(range("s", 5, null)), day(1), "DOM", "SUB")
                .mergeDateRanges())).containsExactly("s 5-9 SUB", "d 10-20 DOM", "s 21-open SUB");
    }

    @Test
    void anEmptyListLeavesTheOtherAsItIsWithItsPrecedence() {
        List<SRCEstablishment> subordinate = ranges(range("s", 1, 5));
        // An empty dominant list returns the subordinate list itself, with its precedence set to
        // the subordinate label, here null in place of own.
        assertThat(new EntityRangeMerger(ranges(), subordinate, day(1), "DOM", null).mergeDateRanges()).isSameAs(subordinate);
        assertThat(subordinate.get(0).getPrecedence()).isNull();

        List<SRCEstablishment> dominant = ranges(range("d", 1, 5));
        // An empty subordinate list returns the dominant list. Without labels its precedence stays
        // own; with labels it becomes DOM.
        assertThat(new EntityRangeMerger(dominant, ranges(), day(1)).mergeDateRanges()).isSameAs(dominant);
        assertThat(dominant.get(0).getPrecedence()).isEqualTo("own");
        new EntityRangeMerger(dominant, ranges(), day(1), "DOM", "SUB").mergeDateRanges();
        assertThat(dominant.get(0).getPrecedence()).isEqualTo("DOM");
    }
}
