/*
 * Maps a row of EX_SRC_REFERENCE_LISTS to a JPA entity with Lombok-generated getters, setters and
 * toString. It has no builder or explicit constructors, so callers build instances with the
 * no-argument constructor and setters. The values list is not persisted and must be filled
 * separately.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "EX_SRC_REFERENCE_LISTS")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded=true)
public class SRCReferenceList implements Serializable {

	private static final long serialVersionUID = -4927707655227645431L;

	/**
	 * Equality and hashCode combine this key with referenceListId, so two lists are equal only
	 * when both fields match.
	 */
	@Column(name = "REFERENCE_LIST_KEY")
	@EqualsAndHashCode.Include
	private String referenceListKey;

	@Column(name = "REFERENCE_LIST_NKEY")
	private Long referenceListNKey;

	@Column(name = "COMPANY_NKEY")
	private Long companyNKey;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	@Column(name = "END_DATE")
	private LocalDateTime endDate;

	@Id
	@EqualsAndHashCode.Include
	@Column(name = "REFERENCE_LIST_ID")
	private Long referenceListId;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;

	/**
	 * Because the field is transient, JPA neither reads nor writes it, and it stays null after
	 * loading until code sets it. It appears in toString but not in equals.
	 */
	@Transient
	private List<SRCReferenceListValue> values;
}
