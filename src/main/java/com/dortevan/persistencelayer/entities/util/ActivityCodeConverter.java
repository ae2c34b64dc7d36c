/*
 * JPA converter applied automatically to every ActivityCode attribute; it stores the one-letter
 * short name and reads it back, and null stays null on write.
 */
package com.dortevan.persistencelayer.entities.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Converts an {@link ActivityCode} to it's single letter database value
 */
@Converter(autoApply = true)
public final class ActivityCodeConverter implements AttributeConverter<ActivityCode, String> {

	@Override
	public String convertToDatabaseColumn(ActivityCode attribute) {
		return (attribute != null)
				? attribute.getShortName()
				: null;
	}

	@Override
	public ActivityCode convertToEntityAttribute(String dbData) {
		// A letter that matches no code becomes null rather than an error.
		return ActivityCode.getActivityCodeForShortName(dbData);
	}
}
