/*
 * JPA entity for one row of the EX_STG_AUTHORITIES table, with Lombok generating the getters,
 * setters, builder, constructors and toString. Equality rests on the authority key alone, and the
 * primary key comes from a database sequence. The find and apply methods fulfil IHasAuthority by
 * reading and writing the same type, key and NKey fields that the Lombok accessors expose.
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

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

/**
 * The STGAuthority entity class.
 *
 */
@Entity
@Table(name = "EX_STG_AUTHORITIES")
@SequenceGenerator(
        name = "SEQ_STG_AUTH",
        allocationSize = 1,
        initialValue = 1,
        sequenceName = "SEQ_STG_AUTH")
@Builder(toBuilder = true)
@Getter
@Setter
@ToString
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@AllArgsConstructor
public class STGAuthority implements Serializable, IHasAuthority {

    /**
     * Fixed serial version so serialized instances stay readable as long as the field set is
     * compatible.
     */
    private static final long serialVersionUID = -3965168895433217228L;

    @Column(name = "NAME")
    private String name;
    /**
     * The only field included in equals and hashCode, so two rows with the same key are equal even
     * if their authorityId differs. Two instances whose keys are both null are also equal.
     */
    @EqualsAndHashCode.Include
    @Column(name = "AUTHORITY_KEY")
    private String authorityKey;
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
    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;
    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;
    /**
     * Persisted through AuthorityLevelConverter rather than by the enum name or ordinal.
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
     * A wrapper Boolean, so it can be null; BooleanToStringConverter maps it to and from the
     * column value.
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
     * Stored as the enum constant's name, so renaming a ContentType constant would leave existing
     * rows unreadable.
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
    /**
     * Primary key drawn from SEQ_STG_AUTH. With allocationSize 1, each insert fetches one sequence
     * value, and the field stays null until the entity is persisted.
     */
    @Id
    @Column(name = "AUTHORITY_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_AUTH")
    private Long authorityId;
    @Column(name = "BATCH_ID")
    private Long batchId;
    @Column(name = "EXTRACT_ID")
    private Long extractId;
    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;
    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;
    /**
     * Mapped through ActivityCodeConverter instead of a plain enum mapping.
     */
    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;
    @Column(name = "CONTENT_VERSION")
    private Long contentVersion;

    /**
     * Returns the same field as the Lombok getter, so the interface accessors and the generated
     * accessors always agree.
     */
    @Override
    public String findAuthorityType() {
        return this.authorityType;
    }

    @Override
    public String findAuthorityKey() {
        return this.authorityKey;
    }

    @Override
    public Long findAuthorityNKey() {
        return this.authorityNKey;
    }

    /**
     * Writes the field directly with no validation, so null is accepted. Changing the key through
     * applyAuthorityKey also changes equals and hashCode, which matters if the entity sits in a
     * hash-based collection.
     */
    @Override
    public void applyAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    @Override
    public void applyAuthorityKey(String authorityKey) {
        this.authorityKey = authorityKey;
    }

    @Override
    public void applyAuthorityNKey(Long authorityNKey) {
        this.authorityNKey = authorityNKey;
    }
}
