/*
 * Picks entities from a pool with a caller's predicate and prepares each match as a date-range
 * candidate. Its start is raised to the content begin date when earlier, and its authority type,
 * key and numeric key are overwritten with the given authority's values. Matches are changed in
 * place and returned in pool order.
 */
package com.dortevan.persistencelayer.entities.util;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RangeCandidateFactory<T extends IHasEffectiveDateRange & IHasAuthority> {
	private final List<T> candidatePool;
	private final LocalDateTime contentBeginDate;
	private final IHasAuthority authority;

	public RangeCandidateFactory(List<T> candidatePool, LocalDateTime contentBeginDate, IHasAuthority authority) {
		this.candidatePool = candidatePool;
		this.contentBeginDate = contentBeginDate;
		this.authority = authority;
	}

	public List<T> getCandidates(Predicate<T> filter) {
		// Example: a candidate starting on day 1, with content beginning on day 5, moves to day 5;
		// one starting on day 8 keeps day 8.
		return this.candidatePool.stream()
				.filter(filter)
				.peek(candidate -> candidate.setRangeStart(
						(this.contentBeginDate.isAfter(candidate.getRangeStart()))
								? this.contentBeginDate : candidate.getRangeStart()))
				.peek(candidate -> {
					candidate.applyAuthorityType(this.authority.findAuthorityType());
					candidate.applyAuthorityKey(this.authority.findAuthorityKey());
					candidate.applyAuthorityNKey(this.authority.findAuthorityNKey());
				})
				.collect(Collectors.toList());
	}
}
