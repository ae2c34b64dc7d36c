/*
 * Maps each row of EX_SRC_RULE_QUALIFIERS onto a mutable JPA entity with Lombok-generated getters,
 * setters, toString, equals and hashCode. Because equals and hashCode are given no field list,
 * every non-static field takes part, dates and activity code included, unlike the key-and-id
 * equality of SRCReferenceListValue. Any setter call therefore changes the hash, so instances
 * should not be modified while held in hash-based collections.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>Entity class holding the Rule Qualifier data</p>
 *
 */
@Entity
@Table(name = "EX_SRC_RULE_QUALIFIERS")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SRCRuleQualifier implements Serializable {


	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = -8034081822024139790L;

	@Column(name = "RULE_QUALIFIER_NKEY")
	private Long ruleQualifierNKey;

	@Column(name = "RULE_QUALIFIER_KEY")
	private String ruleQualifierKey;

	@Column(name = "RULE_QUALIFIER_TYPE")
	private String ruleQualifierType;

	@Column(name = "ELEMENT")
	private String element;

	@Column(name = "OPERATOR")
	private String operator;

	@Column(name = "VALUE")
	private String value;

	@Column(name = "VALUE_TYPE")
	private String valueType;

	@Column(name = "ELEMENT_TYPE")
	private String elementType;

	@Column(name = "ELEMENT_VALUE")
	private String elementValue;

	@Column(name = "REFERENCE_LIST_COMPANY_NKEY")
	private Long referenceListCompanyNKey;

	@Column(name = "REFERENCE_LIST_NAME")
	private String referenceListName;

	@Column(name = "AUTHORITY_NKEY")
	private Long authorityNKey;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	@Column(name = "END_DATE")
	private LocalDateTime endDate;

	/**
	 * The owning rule is held as two plain columns, a numeric key and a string key, not as a JPA
	 * association, so the rule is never fetched along with the qualifier.
	 */
	@Column(name = "RULE_NKEY")
	private Long ruleNKey;

	@Column(name = "RULE_KEY")
	private String ruleKey;

	/**
	 * The primary key JPA uses for lookup and merge; equality does not rest on it alone, so two
	 * copies of the same row stop being equal once any other column differs.
	 */
	@Id
	@Column(name = "RULE_QUALIFIER_ID")
	private Long ruleQualifierId;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	/**
	 * Represent the activity code for the record. A general
	 * explanation of activity code is provided in {@link ActivityCode}
	 * <br>
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;

}
