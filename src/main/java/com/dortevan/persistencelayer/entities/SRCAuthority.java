/*
 * Holds one authority row of EX_SRC_AUTHORITIES as a JPA entity. It carries descriptive and
 * configuration columns, extract bookkeeping (batch, previous record, activity code) and in-memory
 * lists of options, rules and rates that JPA neither loads nor saves. Lombok supplies the
 * accessors, and equals and hashCode use only authorityKey and authorityId. The IHasAuthority
 * methods read and write the type, key and numeric key fields directly, so code using that
 * interface and code using the setters change the same state. authorityId has no generator, so the
 * caller must set it before the entity is persisted.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.AuthorityLevelConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.ContentType;
import com.dortevan.persistencelayer.entities.util.IHasAuthority;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * An entity that represents a basic authority
 */
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "EX_SRC_AUTHORITIES")
@NoArgsConstructor
public class SRCAuthority implements Serializable, IHasAuthority {
	/** Serial */
	private static final long serialVersionUID = -3965168895433217228L;
	// *********************************************************************************
	/** Authority database columns representation */
	// *********************************************************************************
	@Column(name = "NAME")
	private String name;

	/**
	 * Counts in equality with authorityId, so changing it through setAuthorityKey or
	 * applyAuthorityKey changes the hash code. Do not change it on an instance already held in a
	 * hash-based collection.
	 */
	@Column(name = "AUTHORITY_KEY")
	@EqualsAndHashCode.Include
	private String authorityKey;

	/**
	 * Read and written by findAuthorityNKey and applyAuthorityNKey; not part of equality.
	 */
	@Column(name = "AUTHORITY_NKEY")
	private Long authorityNKey;

	@Column(name = "INVOICE_DESCRIPTION")
	private String invoiceDescription;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "COMPANY_KEY")
	private String companyKey;

	@Column(name = "COMPANY_NKEY")
	private Long companyNKey;

	@Column(name = "PRODUCT_GROUP")
	private String productGroup;

	@Column(name = "REGION_CODE")
	private String regionCode;

	@Column(name = "REGISTRATION_MASK")
	private String registrationMask;

	@Column(name = "SIMPLE_REGISTRATION_MASK")
	private String simpleRegistrationMask;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	/**
	 * Stored through AuthorityLevelConverter instead of a default enum mapping, so the column
	 * holds whatever that converter writes.
	 */
	@Column(name = "ADMIN_ZONE_LEVEL")
	@Convert(converter = AuthorityLevelConverter.class)
	private AuthorityLevel adminZoneLevel;

	@Column(name = "EFFECTIVE_ZONE_LEVEL")
	@Convert(converter = AuthorityLevelConverter.class)
	private AuthorityLevel effectiveZoneLevel;

	@Column(name = "AUTHORITY_TYPE")
	private String authorityType;

	@Column(name = "LOCATION_CODE")
	private String locationCode;

	@Column(name = "DISTANCE_SALES_THRESHOLD")
	private BigDecimal distanceSalesThreshold;

	/**
	 * BooleanToStringConverter maps this Boolean to and from the column's string value.
	 */
	@Column(name = "IS_TEMPLATE")
	@Convert(converter = BooleanToStringConverter.class)
	private Boolean isTemplate;

	@Column(name = "IS_CUSTOM_AUTHORITY")
	@Convert(converter = BooleanToStringConverter.class)
	private Boolean isCustomAuthority;

	@Column(name = "ERP_TAX_CODE")
	private String erpTaxCode;

	/**
	 * Stored as the ContentType constant's name, so renaming a constant leaves existing rows
	 * unreadable.
	 */
	@Column(name = "CONTENT_TYPE")
	@Enumerated(EnumType.STRING)
	private ContentType contentType;

	@Column(name = "UNIT_OF_MEASURE_CODE")
	private String unitOfMeasureCode;

	@Column(name = "OFFICIAL_NAME")
	private String officialName;

	@Column(name = "AUTHORITY_CATEGORY")
	private String authorityCategory;
	// *********************************************************************************

	// *********************************************************************************
	/** Extract Info representation */
	// *********************************************************************************
	@Id
	@Column(name = "AUTHORITY_ID")
	@EqualsAndHashCode.Include
	private Long authorityId;

	/**
	 * This and the other extract bookkeeping fields do not take part in equality.
	 */
	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	/**
	 * Passes through ActivityCodeConverter in both directions when the column is read and written.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
	// *********************************************************************************

	// *********************************************************************************
	/** Child entities representation */
	// *********************************************************************************
	@Transient
	private List<SRCAuthorityOption> authorityOptions;

	/**
	 * Like authorityOptions above, these lists are transient: they are null after a load until the
	 * caller fills them, and their contents are never saved.
	 */
	@Transient
	private List<SRCRule> rules;

	@Transient
	private List<SRCRate> rates;
	// *********************************************************************************

	// *********************************************************************************
	/** IHasAuthority methods */
	// *********************************************************************************
	@Override
	public String findAuthorityType() {
		// Returns the same field as getAuthorityType, giving IHasAuthority callers the same view
		// as the setters.
		return authorityType;
	}

	@Override
	public String findAuthorityKey() {
		return authorityKey;
	}

	@Override
	public Long findAuthorityNKey() {
		return authorityNKey;
	}

	@Override
	public void applyAuthorityType(final String authorityType) {
		// Writes the field directly, with the same effect as setAuthorityType.
		this.authorityType = authorityType;

	}

	@Override
	public void applyAuthorityKey(final String authorityKey) {
		// Because authorityKey is in equals and hashCode, this call changes the instance's hash.
		this.authorityKey = authorityKey;

	}

	@Override
	public void applyAuthorityNKey(final Long authorityNKey) {
		// Sets only this field; authorityKey is left unchanged, so the two are not kept in step
		// here.
		this.authorityNKey = authorityNKey;
	}
	// *********************************************************************************
}
