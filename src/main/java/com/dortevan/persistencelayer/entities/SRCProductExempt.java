/*
 * Holds one persisted product-exempt row: keys for the product category, jurisdiction location and
 * authority, two Boolean flags, audit and batch columns, and a start/end date range. Lombok
 * generates the accessors, the builder and both constructors. The interface methods below map the
 * generic range and authority operations onto those same fields, so setting a value through either
 * set of accessors changes the same state. The precedence value is kept only in memory and is
 * never read from or written to the table.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.IHasAuthority;
import com.dortevan.persistencelayer.entities.util.IHasEffectiveDateRange;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Maps to EX_SRC_PRODUCT_EXEMPTS table.
 */
@Entity
@Table(name = "EX_SRC_PRODUCT_EXEMPTS")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class SRCProductExempt implements Serializable, IHasEffectiveDateRange, IHasAuthority {

    private static final long serialVersionUID = 1811623326522880299L;

    /**
     * Equality and hash code use only this id and productExemptKey, because of
     * onlyExplicitlyIncluded; two unsaved instances with null id and key compare equal.
     */
    @Id
    @Column(name = "PRODUCT_EXEMPT_ID")
    @EqualsAndHashCode.Include
    private Long productExemptId;

    @Column(name = "PRODUCT_EXEMPT_KEY")
    @EqualsAndHashCode.Include
    private String productExemptKey;

    @Column(name = "PRODUCT_EXEMPT_NKEY")
    private Long productExemptNKey;

    @Column(name = "PRODUCT_CATEGORY_KEY")
    private String productCategoryKey;

    @Column(name = "PRODUCT_CATEGORY_NKEY")
    private Long productCategoryNKey;

    @Column(name = "JURISDICTION_LOCATION_KEY")
    private String jurisdictionLocationKey;

    @Column(name = "JURISDICTION_LOCATION_NKEY")
    private Long jurisdictionLocationNKey;

    @Column(name = "AUTHORITY_TYPE")
    private String authorityType;

    @Column(name = "AUTHORITY_KEY")
    private String authorityKey;

    @Column(name = "AUTHORITY_NKEY")
    private Long authorityNKey;

    /**
     * Read from and written to the column through BooleanToStringConverter, as is overrideLocals
     * below.
     */
    @Column(name = "EXEMPT")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean exempt;

    @Column(name = "OVERRIDE_LOCALS")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean overrideLocals;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "START_DATE")
    private LocalDateTime startDate;

    @Column(name = "END_DATE")
    private LocalDateTime endDate;

    @Column(name = "BATCH_ID")
    private Long batchId;

    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    /**
     * Transient, so JPA neither loads nor saves it; it is null after every load until
     * setPrecedence is called.
     */
    @Transient
    private String precedence;

    /**
     * Copies field by field, passing each reference along as the getter returns it. Precedence is
     * not copied, so the copy starts with null precedence. A null argument throws
     * NullPointerException on the first getter call.
     */
    public SRCProductExempt(SRCProductExempt productExempt) {
        this.productExemptId = productExempt.getProductExemptId();
        this.productExemptKey = productExempt.getProductExemptKey();
        this.productExemptNKey = productExempt.getProductExemptNKey();
        this.productCategoryKey = productExempt.getProductCategoryKey();
        this.productCategoryNKey = productExempt.getProductCategoryNKey();
        this.jurisdictionLocationKey = productExempt.getJurisdictionLocationKey();
        this.jurisdictionLocationNKey = productExempt.getJurisdictionLocationNKey();
        this.authorityType = productExempt.getAuthorityType();
        this.authorityKey = productExempt.getAuthorityKey();
        this.authorityNKey = productExempt.getAuthorityNKey();
        this.exempt = productExempt.getExempt();
        this.overrideLocals = productExempt.getOverrideLocals();
        this.startDate = productExempt.getStartDate();
        this.endDate = productExempt.getEndDate();
        this.creationDate = productExempt.getCreationDate();
        this.lastUpdateDate = productExempt.getLastUpdateDate();
        this.batchId = productExempt.getBatchId();
        this.previousRecordId = productExempt.getPreviousRecordId();
        this.activityCode = productExempt.getActivityCode();
    }

    /**
     * Exposes startDate as the generic range start, so getStartDate and getRangeStart always
     * return the same value.
     */
    @Override
    public LocalDateTime getRangeStart() {
        return startDate;
    }

    @Override
    public LocalDateTime getRangeEnd() {
        return endDate;
    }

    /**
     * Hand-written because the interface declares it; it returns the same field as the Lombok
     * getter would.
     */
    @Override
    public String getPrecedence() {
        return precedence;
    }

    /**
     * The caller picks T, and the cast is unchecked. If T is not a supertype of this class, a
     * ClassCastException is thrown where the result is assigned, not here. Because it delegates to
     * the copy constructor, precedence is lost in the copy.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IHasEffectiveDateRange> T copyEntity() {
        return (T) new SRCProductExempt(this);
    }

    /**
     * Writes straight to startDate, so a range change through the interface is saved with the
     * entity. setRangeEnd does the same with endDate.
     */
    @Override
    public void setRangeStart(LocalDateTime rangeStart) {
        this.startDate = rangeStart;
    }

    @Override
    public void setRangeEnd(LocalDateTime rangeEnd) {
        this.endDate = rangeEnd;
    }

    @Override
    public void setPrecedence(String precedence) {
        this.precedence = precedence;
    }

    /**
     * Returns the same authorityType field that getAuthorityType and applyAuthorityType use; the
     * key and NKey pairs below share their fields the same way.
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
