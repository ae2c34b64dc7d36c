/*
 * Maps each row of EX_SRC_REFERENCE_LIST_VALUES onto a mutable JPA entity whose getters, setters
 * and toString are generated by Lombok. Equality and hash code use only referenceListValueKey and
 * referenceListValueId, so two instances that share those two values compare equal even when their
 * value, dates or activity code differ.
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
 * <p>
 * SRCReferenceListValue - Entity class holding the Reference List Value Values data
 *
 */
@Entity
@Table(name = "EX_SRC_REFERENCE_LIST_VALUES")
@ToString
@Getter
@Setter
@EqualsAndHashCode(of = {"referenceListValueKey", "referenceListValueId"})
public class SRCReferenceListValue implements Serializable{

	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = -3782074626173841928L;

	// Part of equals and hashCode together with the id, so changing it on an instance held in a
	// HashSet or used as a map key leaves that instance in the wrong hash bucket.
	@Column(name = "REFERENCE_LIST_VALUE_KEY")
	private String referenceListValueKey;

	@Column(name = "REFERENCE_LIST_VALUE_NKEY")
	private Long referenceListValueNKey;

	@Column(name = "VALUE")
	private String value;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	@Column(name = "END_DATE")
	private LocalDateTime endDate;

	// Stored as a plain numeric column rather than a JPA association, so loading this entity never
	// joins or fetches the related list.
	@Column(name = "REFERENCE_LIST_NKEY")
	private Long referenceListNKey;

	@Id
	@Column(name = "REFERENCE_LIST_VALUE_ID")
	private Long referenceListValueId;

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
