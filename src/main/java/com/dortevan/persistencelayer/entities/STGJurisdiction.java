/*
 * Maps one row of the EX_STG_JURISDICTIONS staging table to a JPA entity, with Lombok generating
 * accessors, constructors and a builder. Its id comes from a database sequence, while equality
 * follows the natural key.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "EX_STG_JURISDICTIONS")
@SequenceGenerator(name = "SEQ_STG_JURISDICTION", sequenceName = "SEQ_STG_JURISDICTION", allocationSize = 1, initialValue = 1)
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class STGJurisdiction implements Serializable {

	private static final long serialVersionUID = 2019492995534718822L;

	/**
	 * The surrogate id is left out of equals and hashCode, so an instance keeps the same hash
	 * before and after persisting assigns the id.
	 */
	@Id
	@Column(name = "JURISDICTION_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_JURISDICTION")
	private Long jurisdictionId;

	// Equality and hash code rely on the natural key only
	@EqualsAndHashCode.Include
	@Column(name = "JURISDICTION_NKEY")
	private Long jurisdictionNKey;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "EXTRACT_ID")
	private Long extractId;

	@Column(name = "EXTRACT_REGION_ID")
	private Long extractRegionId;

	@Column(name = "TAX_PARENT_JUR_LOC_KEY")
	private String taxParentJurLocKey;

	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	/**
	 * The converter turns the ActivityCode value into the stored column value on write, and back
	 * again on read.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;

	@Column(name = "CONTENT_VERSION")
	private Long contentVersion;

}
