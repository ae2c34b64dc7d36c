/*
 * JPA converter applied automatically to GroupingRule attributes; it stores the rule's database
 * name, maps the column back through the GroupingRule lookup, and writes null as null.
 */
package com.dortevan.persistencelayer.entities.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Converts {@link GroupingRule} to it's database value
 */
@Converter(autoApply = true)
public final class GroupingRuleConverter implements AttributeConverter<GroupingRule, String> {
	@Override
	public String convertToDatabaseColumn(GroupingRule groupingRule) {
		return groupingRule != null
				? groupingRule.getDbName()
				: null;
	}

	@Override
	public GroupingRule convertToEntityAttribute(String dbData) {
		return GroupingRule.getGroupingRuleForDbName(dbData);
	}
}
