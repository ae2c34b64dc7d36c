/*
 * JPA converter applied automatically to Boolean attributes; it stores true as "Y" and false as
 * "N", and null stays null in both directions.
 */
package com.dortevan.persistencelayer.entities.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Converts Boolean to String and vice versa
 */
@Converter(autoApply = true)
public final class BooleanToStringConverter implements AttributeConverter<Boolean, String> {

	@Override
	public String convertToDatabaseColumn(Boolean value) {
		String returnValue = null;
		
		if (value != null) {
			returnValue = Boolean.TRUE.equals(value) ? "Y" : "N";
		}
		return returnValue;
	}

	@Override
	public Boolean convertToEntityAttribute(String value) {
		Boolean returnValue = null;
		
		if (value != null) {
			// Only "Y" or "y" reads as true; any other non-null text, such as "N", "X" or an empty
			// string, reads as false.
			returnValue = "Y".equalsIgnoreCase(value) ? Boolean.TRUE : Boolean.FALSE;
		}
		return returnValue;
	}

}
