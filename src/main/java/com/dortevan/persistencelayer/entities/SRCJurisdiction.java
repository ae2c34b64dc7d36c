/*
 * Maps each row of the EX_SRC_JURISDICTIONS table to a JPA entity whose accessors, toString and
 * no-argument constructor are generated by Lombok. Equality and hash codes use only jurisdictionId
 * and jurisdictionKey, so two instances are equal when both values match, even if every other
 * column differs.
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
@Table(name = "EX_SRC_JURISDICTIONS")
@Getter
@ToString
@Setter
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SRCJurisdiction implements Serializable {
	
	/**
	 * Fixed explicitly so that changing this value makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2019492995534718822L;
	
	@Id
	@Column(name = "JURISDICTION_ID")
	@EqualsAndHashCode.Include
	private Long jurisdictionId;
	
	@Column(name = "JURISDICTION_KEY")
	@EqualsAndHashCode.Include
	private String jurisdictionKey;
	
	@Column(name = "JURISDICTION_NKEY")
	private Long jurisdictionNKey;
	
	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;
	
	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	
	@Column(name = "BATCH_ID")
	private Long batchId;
	
	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;
	
	/**
	 * Read and written through ActivityCodeConverter, which translates between the stored column
	 * value and the ActivityCode type.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
}
