/*
 * Maps one row of the EX_STG_JUR_ADMIN_AUTHS staging table, linking a jurisdiction to an
 * administrative authority through string and numeric keys, with batch, extract and audit columns.
 * Lombok generates the accessors, constructors and builder. getCopy builds a field-by-field copy
 * through that builder. The assign methods set the activity code, previous record id and batch id
 * on an existing instance.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.beans.ConstructorProperties;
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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "jurisdictionAdminAuthorityId", "jurisdictionAdminAuthorityKey", "jurisdictionAdminAuthorityNKey", 
        "order" , "level" , "jurisdictionKey", 
        "jurisdictionNKey", "adminAuthorityKey",  "adminAuthorityNKey", 
        "creationDate", "lastUpdateDate", "batchId", 
        "extractId" , "extractRegionId" , "previousRecordId" , 
        "activityCode", "contentVersion"
})))
@Entity
@Builder(toBuilder = true)
@Table(name = "EX_STG_JUR_ADMIN_AUTHS")
@SequenceGenerator(name = "SEQ_STG_JUR_ADMIN_AUTH", sequenceName = "SEQ_STG_JUR_ADMIN_AUTH", initialValue = 1, allocationSize = 1)

public class STGJurisdictionAdminAuthority implements Serializable {
    private static final long serialVersionUID = -2603255178905317496L;


	// The builder leaves this null unless it is set; the provider fills it from the sequence when
	// the entity is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_JUR_ADMIN_AUTH")
	@Column(name="JUR_ADMIN_AUTH_ID")
	private Long jurisdictionAdminAuthorityId; 
    @Column(name="JUR_ADMIN_AUTH_KEY")
	private String jurisdictionAdminAuthorityKey;
    @EqualsAndHashCode.Include
    @Column(name="JUR_ADMIN_AUTH_NKEY")
    private Long jurisdictionAdminAuthorityNKey; 
    @Column(name="AUTH_ORDER")
    private Long order; 
    @EqualsAndHashCode.Include
    @Column(name="AUTH_LEVEL")
    private Long level; 
    @Column(name="JUR_KEY")
    private String jurisdictionKey; 
    @Column(name="JUR_NKEY")
    private Long jurisdictionNKey; 
    @Column(name="ADMIN_AUTH_KEY")
    private String adminAuthorityKey; 
    @Column(name="ADMIN_AUTH_NKEY")
    private Long adminAuthorityNKey;
        
	@Column(name="CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name="LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name="BATCH_ID")
	private Long batchId;

	@Column(name="EXTRACT_ID")
	private Long extractId;

	@Column(name="EXTRACT_REGION_ID")
	private Long extractRegionId;
	
	@Column(name="PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	@Column(name="ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;

	@Column(name="CONTENT_VERSION")
	private Long contentVersion;
	
	public void assignActivityCode(ActivityCode activityCode) {
		this.activityCode = activityCode;
		
	}

	public void assignPreviousRecordId(Long previousRecordId) {
		this.previousRecordId = previousRecordId;
	}




	public String getEntityKey() {
		return jurisdictionAdminAuthorityKey;
	}

	public Long getEntityId() {
		return jurisdictionAdminAuthorityId;
	}

	public LocalDateTime getCheckSameKey() {
		return lastUpdateDate;
	}

	// The cast is unchecked, so assigning the result to an unrelated type fails with
	// ClassCastException at the caller. The copy keeps the same id.
	public <T>T getCopy() {
		return (T)this.toBuilder().build();
	}

	public void assignBatchId(Long batchId) {
		this.batchId = batchId;
		
	}
	
}
