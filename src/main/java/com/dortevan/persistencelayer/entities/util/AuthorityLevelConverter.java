/*
 * JPA converter applied automatically to AuthorityLevel attributes; it writes the level's database
 * value, such as "County", and reads it back through the enum lookup, and null stays null.
 */
package com.dortevan.persistencelayer.entities.util;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Converts an {@link IHasAuthority.AuthorityLevel} to it's database value
 */
@Converter(autoApply = true)
public final class AuthorityLevelConverter implements AttributeConverter<IHasAuthority.AuthorityLevel, String> {

	@Override
	public String convertToDatabaseColumn(IHasAuthority.AuthorityLevel attribute) {
		return (attribute != null)
				? attribute.getDbValue()
				: null;
	}

	@Override
	public IHasAuthority.AuthorityLevel convertToEntityAttribute(String dbData) {
		// Matching is exact and case-sensitive, so "county", null or an unknown text yields null.
		return IHasAuthority.AuthorityLevel.getAuthorityLevelForDbValue(dbData);
	}

}
