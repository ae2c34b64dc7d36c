/*
 * Maps rows of EX_SRC_JURISDICTION_AUTHS to a JPA entity that links a jurisdiction and an
 * authority by both string and numeric keys, along with position, zone level, batch and
 * previous-record columns. Lombok supplies the accessors, toString and a no-argument constructor.
 * equals and hashCode use only jurisdictionAuthorityId and jurisdictionAuthorityKey.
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
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@ToString
@Setter
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Table(name = "EX_SRC_JURISDICTION_AUTHS")
public class SRCJurisdictionAuthority implements Serializable {

	private static final long serialVersionUID = 7807729573931299484L;
	
	/**
	 * Equality compares this value together with jurisdictionAuthorityKey, so two unsaved
	 * instances with both values null are equal.
	 */
	@Id
	@Column(name = "JURISDICTION_AUTHORITY_ID")
	@EqualsAndHashCode.Include
	private Long jurisdictionAuthorityId;
	
	@Column(name = "JURISDICTION_AUTHORITY_KEY")
	@EqualsAndHashCode.Include
	private String jurisdictionAuthorityKey;
	
	@Column(name = "JURISDICTION_AUTHORITY_NKEY")
	private Long jurisdictionAuthorityNKey;
	
	@Column(name = "POSITION_IN_KEY")
	private Long positionInKey;
	
	@Column(name = "JURISDICTION_NKEY")
	private Long jurisdictionNKey;

	@Column(name = "JURISDICTION_KEY")
	private String jurisdictionKey;

	@Column(name = "AUTHORITY_NKEY")
	private Long authorityNKey;
	
	@Column(name = "AUTHORITY_KEY")
	private String authorityKey;
	
	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;
	
	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	
	@Column(name = "BATCH_ID")
	private Long batchId;
	
	@Column(name = "ZONE_LEVEL")
	private Long zoneLevel;
	
	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;
	
	/**
	 * Mapped by ActivityCodeConverter instead of the default mapping, so the column holds whatever
	 * form that converter writes.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
}
