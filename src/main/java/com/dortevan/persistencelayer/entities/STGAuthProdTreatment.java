/*
 * JPA entity for a staging row that links an authority, a product category, a product and a
 * treatment, each stored as both a string key and a numeric key, along with a tax type and a
 * start/end effective period. Through IHasEffectiveDateRange it exposes startDate and endDate as
 * the range bounds, plus a precedence value that is never persisted. copyEntity builds an
 * independent object through the Lombok builder, so changing the range on the copy leaves the
 * source entity unchanged.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.IHasEffectiveDateRange;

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
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * With an allocation size of 1, each insert fetches exactly one value from the database sequence,
 * and that value becomes the generated id below.
 */
@SequenceGenerator(
    name = "SEQ_STG_AUTH_TREATMENT",
    sequenceName = "SEQ_STG_AUTH_TREATMENT",
    initialValue = 1,
    allocationSize = 1
)
@Entity
@Table(name = "EX_STG_AUTH_PROD_TREATMENTS")
@Getter
@Setter
@ToString
@EqualsAndHashCode(of = {"authProdTreatmentNKey"})
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class STGAuthProdTreatment implements Serializable, IHasEffectiveDateRange {

    private static final long serialVersionUID = 7294349266802873370L;

    @Id
    @Column(name = "AUTH_PROD_TREATMENT_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_AUTH_TREATMENT")
    private Long authProdTreatmentId;

    // Equality and hash code use only this natural key and ignore the generated id, so two rows
    // with the same value compare equal, and so do two rows that both leave it null.
    @Column(name = "AUTH_PROD_TREATMENT_NKEY")
    private Long authProdTreatmentNKey;

    @Column(name = "EXTRACT_ID")
    private Long extractId;

    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;

    @Column(name = "AUTHORITY_KEY")
    private String authorityKey;

    @Column(name = "AUTHORITY_NKEY")
    private Long authorityNKey;

    @Column(name = "PRODUCT_CATEGORY_KEY")
    private String productCategoryKey;

    @Column(name = "PRODUCT_CATEGORY_NKEY")
    private Long productCategoryNKey;

    @Column(name = "PRODUCT_KEY")
    private String productKey;

    @Column(name = "PRODUCT_NKEY")
    private Long productNKey;

    @Column(name = "TREATMENT_KEY")
    private String treatmentKey;

    @Column(name = "TREATMENT_NKEY")
    private Long treatmentNKey;

    @Column(name = "TAX_TYPE")
    private String taxType;

    @Column(name = "START_DATE")
    private LocalDateTime startDate;

    @Column(name = "END_DATE")
    private LocalDateTime endDate;

    @Column(name = "BATCH_ID")
    private Long batchId;

    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

    // ActivityCodeConverter translates this value to and from the column, so the stored form is
    // whatever that converter writes.
    @Convert(converter = ActivityCodeConverter.class)
    @Column(name = "ACTIVITY_CODE")
    private ActivityCode activityCode;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "CONTENT_VERSION")
    private Long contentVersion;

    // Precedence is not persisted, so it is null after a load until it is set again, but toBuilder
    // still carries it into copies.
    @Transient
    private String precedence;

    @Override
    public LocalDateTime getRangeStart() {
        return this.startDate;
    }

    @Override
    public LocalDateTime getRangeEnd() {
        return this.endDate;
    }

    @Override
    public String getPrecedence() {
        return this.precedence;
    }

    @Override
    public <T extends IHasEffectiveDateRange> T copyEntity() {
        // The cast is unchecked, because the caller picks T; asking for an unrelated type fails
        // with a ClassCastException where the result is assigned. The copy keeps the same id and
        // natural key, so it equals the original.
        return (T) toBuilder().build();
    }

    @Override
    public void setRangeStart(final LocalDateTime rangeStart) {
        this.startDate = rangeStart;
    }

    @Override
    public void setRangeEnd(final LocalDateTime rangeEnd) {
        this.endDate = rangeEnd;
    }

    @Override
    public void setPrecedence(final String precedence) {
        this.precedence = precedence;
    }

    // Any key name other than "productCategoryKey" resolves to the product key.
    public String getMappingKey(final String mappingKey) {
        // A null argument throws a NullPointerException here; for example, "productKey" or ""
        // returns productKey.
        if (mappingKey.equals("productCategoryKey")) {
            return this.productCategoryKey;
        }
        return this.productKey;
    }
}
