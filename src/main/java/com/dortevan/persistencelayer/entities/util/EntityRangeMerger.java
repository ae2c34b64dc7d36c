/*
 * Builds one timeline from two lists of effective-date ranges. Every dominant range is kept as it
 * is. The stretches before, between and after the dominant ranges, starting from the content begin
 * date, are filled with copies of overlapping subordinate ranges clipped to each gap.
 * mergeDateRanges is the entry point; mergeDomRangesWithSubRanges walks the dominant ranges,
 * getGapDateRanges fills one gap and addDateRange clips and adds one copy. A cursor into the
 * subordinate list is shared across gaps and only moves forward, so both lists need to be sorted
 * by start.
 */
package com.dortevan.persistencelayer.entities.util;

import com.google.common.collect.Range;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Merges date ranges for given dominant and subordinate Entities
 */

public final class EntityRangeMerger {
	private final List<? extends IHasEffectiveDateRange> dominantRanges;
	private final List<? extends IHasEffectiveDateRange> subordinateRanges;
	private final LocalDateTime contentBeginDate;
	/**
	 * A null dominant precedence leaves each dominant range's own precedence unchanged.
	 * Subordinate ranges and copies always receive subordinatePrecedence, even when it is null.
	 */
	private final String dominantPrecedence;
	private final String subordinatePrecedence;

	/**
	 * Position in subordinateRanges; it is shared by all gaps and never reset, so a second merge
	 * call on the same instance starts where the first one stopped.
	 */
	private int subRangeIdx;


	public EntityRangeMerger(List<? extends IHasEffectiveDateRange> dominantRanges,
							 List<? extends IHasEffectiveDateRange> subordinateRanges,
							 LocalDateTime contentBeginDate, String dominantPrecedence,
							 String subordinatePrecedence) {
		this.dominantRanges = dominantRanges;
		this.subordinateRanges = subordinateRanges;
		this.contentBeginDate = contentBeginDate;
		this.dominantPrecedence = dominantPrecedence;
		this.subordinatePrecedence = subordinatePrecedence;
		subRangeIdx = 0;
	}

	public EntityRangeMerger(List<? extends IHasEffectiveDateRange> dominantRanges,
							 List<? extends IHasEffectiveDateRange> subordinateRanges,
							 LocalDateTime contentBeginDate) {
		this(dominantRanges, subordinateRanges, contentBeginDate, null, null);
	}


	/**
	 * Merges and generates new sub-range boundaries.
	 *
	 * @return The new merged date ranges.
	 */
	public List<? extends IHasEffectiveDateRange> mergeDateRanges() {
		List<? extends IHasEffectiveDateRange> mergedDateRanges;
		// With one list empty there are no gaps to fill, and the other list itself is returned,
		// not a copy.
		if (this.dominantRanges.isEmpty()) {
			this.subordinateRanges.forEach(range -> range.setPrecedence(subordinatePrecedence));
			mergedDateRanges = this.subordinateRanges;
		} else if (this.subordinateRanges.isEmpty()) {
			if(this.dominantPrecedence != null){
				this.dominantRanges.forEach(range -> range.setPrecedence(dominantPrecedence));
			}
			mergedDateRanges = this.dominantRanges;
		} else {
			mergedDateRanges = mergeDomRangesWithSubRanges();
		}

		return mergedDateRanges;
	}

	// Keeps every dominant range and fills the gaps before, between and after them with pieces of the subordinate ranges
	private List<IHasEffectiveDateRange> mergeDomRangesWithSubRanges() {
		List<IHasEffectiveDateRange> mergedDateRanges = new ArrayList<>();
		// Needs a non-null content begin date whenever both lists are non-empty; the first gap
		// runs from this date up to the day before the first dominant start.
		LocalDateTime prevEndDate = this.contentBeginDate;
		for (IHasEffectiveDateRange currentDateRange : this.dominantRanges) {
			if (prevEndDate.isBefore(currentDateRange.getRangeStart())) {
				// Example: content begins on day 1, the dominant range is [day 10, day 20] and the
				// subordinate range is [day 1, open). This gap gets a copy [day 1, day 9]. After
				// the dominant range, the trailing gap gets a copy from day 21 with a null end,
				// giving three ranges in all.
				mergedDateRanges.addAll(getGapDateRanges(prevEndDate, currentDateRange.getRangeStart().minusDays(1)));
			}
			if(this.dominantPrecedence != null){
				currentDateRange.setPrecedence(dominantPrecedence);
			}
			mergedDateRanges.add(currentDateRange);
			// The next gap starts the day after this range ends. An open-ended range makes it MAX,
			// so no later gap is filled before it.
			prevEndDate = (currentDateRange.getRangeEnd() != null)
					? currentDateRange.getRangeEnd().plusDays(1)
					: LocalDateTime.MAX;
		}

		// The last element here is always the last dominant range, because each loop pass ends by
		// adding one.
		IHasEffectiveDateRange lastDateRange = mergedDateRanges.get(mergedDateRanges.size() - 1);
		// A null value for an entity end date implies an open interval
		if (lastDateRange.getRangeEnd() != null) {
			mergedDateRanges.addAll(getGapDateRanges(prevEndDate, LocalDateTime.MAX));
		}

		return mergedDateRanges;
	}

	private List<IHasEffectiveDateRange> getGapDateRanges(LocalDateTime startDate, LocalDateTime endDate) {
		List<IHasEffectiveDateRange> gapRanges = new ArrayList<>();
		LocalDateTime lastEndDate = null;

		while (this.subRangeIdx < this.subordinateRanges.size()) {
			IHasEffectiveDateRange subAuthRange = this.subordinateRanges.get(this.subRangeIdx);

			// Stops once the subordinate range begins after the gap, or once the last piece added
			// was open-ended.
			if (subAuthRange.getRangeStart().isAfter(endDate) || Objects.equals(lastEndDate, LocalDateTime.MAX)) {
				break;
			}

			// The gap is filled up to its end. The cursor stays put, so a subordinate range that
			// reaches past this gap is tried again for the next one.
			if ((lastEndDate != null) && lastEndDate.equals(endDate)) {
				break;
			}

			Range<LocalDateTime> subRange = getRange(subAuthRange);
			// Tests overlap with the gap [startDate, endDate]. For an open-ended subordinate
			// range, the containment of endDate already holds here, so the third test, which reads
			// the range end, is not reached with a null end.
			if (
				subRange.contains(startDate) ||
				subRange.contains(endDate) ||
				(!subAuthRange.getRangeStart().isAfter(endDate) && !subAuthRange.getRangeEnd().isBefore(startDate))) {

					lastEndDate = addDateRange(startDate, endDate, gapRanges, subAuthRange);
			}
			else {
				// The subordinate range ends before this gap starts, so it cannot cover this or
				// any later gap.
				++this.subRangeIdx;
			}
		}
		return gapRanges;
	}

	private LocalDateTime addDateRange(LocalDateTime startDate, LocalDateTime endDate, List<IHasEffectiveDateRange> gapRanges, IHasEffectiveDateRange subAuthRange) {
		IHasEffectiveDateRange newRange = subAuthRange.copyEntity();
		newRange.setPrecedence(this.subordinatePrecedence);
		// Each copy keeps its own start unless that start is earlier than the gap, so gap days
		// before it stay uncovered.
		if (subAuthRange.getRangeStart().isBefore(startDate)) {
			newRange.setRangeStart(startDate);
		}
		if (
			(subAuthRange.getRangeEnd() == null) ||
			subAuthRange.getRangeEnd().equals(LocalDateTime.MAX) ||
			subAuthRange.getRangeEnd().isAfter(endDate)
		) {
			// The end is clipped to the gap end; a gap running to MAX gives a null end, which
			// means an open interval.
			newRange.setRangeEnd(Objects.equals(endDate, LocalDateTime.MAX) ? null : endDate);
		}
		 gapRanges.add(newRange);
		// Move on to the next subordinate range once this one ends inside the gap
		if (
			(subAuthRange.getRangeEnd() != null) && subAuthRange.getRangeEnd().isBefore(endDate)
		) {
			// Only a range that ends strictly inside the gap is used up; one that ends on or after
			// the gap end may still cover later gaps.
			++this.subRangeIdx;
		}
		return newRange.getRangeEnd() != null ? newRange.getRangeEnd() : LocalDateTime.MAX;
	}

	/**
	 * A null end becomes an unbounded interval; otherwise both ends are inclusive.
	 */
	private Range<LocalDateTime> getRange(IHasEffectiveDateRange entityRange) {
		return entityRange.getRangeEnd() == null
				? Range.atLeast(entityRange.getRangeStart())
				: Range.closed(entityRange.getRangeStart(), entityRange.getRangeEnd());
	}
}
