package com.dortevan.persistencelayer.entities.util;

import java.time.LocalDateTime;

/**
 * Contract for Admin Database entities which have a date range associated to them.
 */

public interface IHasEffectiveDateRange {

	/**
	 * Start is inclusive and must be non-null for EntityRangeMerger.
	 */
	LocalDateTime getRangeStart();

	/**
	 * End is inclusive, and null means the range is open-ended.
	 */
	LocalDateTime getRangeEnd();

	String getPrecedence();

	<T extends IHasEffectiveDateRange> T copyEntity();

	void setRangeStart(LocalDateTime rangeStart);

	void setRangeEnd(LocalDateTime rangeEnd);

	void setPrecedence(String precedence);

	LocalDateTime getCreationDate();

	LocalDateTime getLastUpdateDate();
}
