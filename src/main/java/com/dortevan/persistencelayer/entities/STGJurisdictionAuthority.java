/*
 * Maps one row of the EX_STG_JURISDICTION_AUTHS staging table to a JPA entity. Its id comes from a
 * database sequence, and its activity code is stored through ActivityCodeConverter. Lombok
 * supplies accessors, a builder and the no-argument constructor JPA needs, while equality and
 * hashing rest on the natural key alone. The explicit all-arguments constructor is the one the
 * builder and toBuilder call.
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

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Because equals and hashCode use only jurisdictionAuthorityNKey, two instances with the same
 * natural key, or both with a null one, compare equal even when their ids or batch values differ,
 * so a HashSet keeps just one of them.
 */
@Entity
@Table(name = "EX_STG_JURISDICTION_AUTHS")
@SequenceGenerator(name = "SEQ_STG_JURISDICTION_AUTH", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_STG_JURISDICTION_AUTH")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Builder(toBuilder = true)
@NoArgsConstructor
public class STGJurisdictionAuthority implements Serializable {

    private static final long serialVersionUID = 7807729573931299484L;
    /**
     * The generator name refers to the sequence generator declared on the class. Its
     * allocationSize of 1 makes each persist fetch the next sequence value from the database
     * instead of handing out ids from a cached block.
     */
    @Id
    @Column(name = "JURISDICTION_AUTHORITY_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_JURISDICTION_AUTH")
    private Long jurisdictionAuthorityId;

    @Column(name = "JURISDICTION_AUTHORITY_KEY")
    private String jurisdictionAuthorityKey;

    // Equality is based only on the natural key
    @EqualsAndHashCode.Include
    @Column(name = "JURISDICTION_AUTHORITY_NKEY")
    private Long jurisdictionAuthorityNKey;

    @Column(name = "POSITION_IN_KEY")
    private Long positionInKey;

    @Column(name = "JURISDICTION_NKEY")
    private Long jurisdictionNKey;

    @Column(name = "AUTHORITY_KEY")
    private String authorityKey;

    @Column(name = "AUTHORITY_NKEY")
    private Long authorityNKey;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "BATCH_ID")
    private Long batchId;

    @Column(name = "ZONE_LEVEL")
    private Long zoneLevel;

    @Column(name = "EXTRACT_ID")
    private Long extractId;

    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;

    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

	/**
	 * ActivityCodeConverter translates between ActivityCode and the stored column value on each
	 * load and save.
	 */
	@Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    @Column(name = "CONTENT_VERSION")
    private Long contentVersion;

    /**
     * The names listed here must stay in the same order as the parameters so that bean-aware
     * libraries bind each property to the right argument. The Lombok builder also passes its
     * values to this constructor in field declaration order, so adding or moving a field means
     * updating the parameters, this list and the assignments together.
     */
    @ConstructorProperties({"jurisdictionAuthorityId", "jurisdictionAuthorityKey", "jurisdictionAuthorityNKey",
            "positionInKey", "jurisdictionNKey", "authorityKey", "authorityNKey", "creationDate", "lastUpdateDate",
            "batchId", "zoneLevel", "extractId", "extractRegionId", "previousRecordId", "activityCode",
            "contentVersion"})
    public STGJurisdictionAuthority(Long jurisdictionAuthorityId, String jurisdictionAuthorityKey,
            Long jurisdictionAuthorityNKey, Long positionInKey, Long jurisdictionNKey, String authorityKey,
            Long authorityNKey, LocalDateTime creationDate, LocalDateTime lastUpdateDate, Long batchId, Long zoneLevel,
            Long extractId, Long extractRegionId, Long previousRecordId, ActivityCode activityCode, Long contentVersion) {
        this.jurisdictionAuthorityId = jurisdictionAuthorityId;
        this.jurisdictionAuthorityKey = jurisdictionAuthorityKey;
        this.jurisdictionAuthorityNKey = jurisdictionAuthorityNKey;
        this.positionInKey = positionInKey;
        this.jurisdictionNKey = jurisdictionNKey;
        this.authorityKey = authorityKey;
        this.authorityNKey = authorityNKey;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.batchId = batchId;
        this.zoneLevel = zoneLevel;
        this.extractId = extractId;
        this.extractRegionId = extractRegionId;
        this.previousRecordId = previousRecordId;
        this.activityCode = activityCode;
        this.contentVersion = contentVersion;
    }
}
