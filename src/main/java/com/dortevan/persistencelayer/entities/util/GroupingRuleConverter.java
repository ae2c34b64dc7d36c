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
		String result = groupingRule != null
				? groupingRule.getDbName()
				: null;
		return result;
	}

	@Override
	public GroupingRule convertToEntityAttribute(String dbData) {
		GroupingRule result = GroupingRule.getGroupingRuleForDbName(dbData);
		return result;
	}
}
