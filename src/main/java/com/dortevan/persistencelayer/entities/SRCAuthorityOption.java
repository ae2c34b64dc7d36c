/*
 * Maps one row of the EX_SRC_AUTH_OPTIONS table to a JPA entity and exposes its start and end
 * dates through IHasEffectiveDateRange, so generic range code can read, shift and copy them
 * without knowing this type. The range accessors read and write startDate and endDate directly, so
 * both views share one value. Lombok generates the plain accessors, a builder and an all-arguments
 * constructor, while copyEntity duplicates an instance through the copy constructor. Equality and
 * hash codes use only authorityOptionKey and authorityOptionId.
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
import javax.persistence.Id;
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
 * Class to hold the entity representation of record in EX_SRC_AUTH_OPTIONS.
 *
 */
@Setter
@Getter
@ToString @EqualsAndHashCode(of={"authorityOptionKey", "authorityOptionId"})
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
@Entity
@Table(name="EX_SRC_AUTH_OPTIONS")
public class SRCAuthorityOption implements Serializable, IHasEffectiveDateRange {
    
    // Fixed serial ID; changing it stops earlier serialized instances from deserializing.
    private static final long serialVersionUID = 258197372576371824L;
    
    
    @Column(name="AUTHORITY_OPTION_KEY")
    private String authorityOptionKey;
    
    @Column(name="AUTHORITY_OPTION_NKEY")
    private Long authorityOptionNKey;
 
    @Column(name="NAME")
    private String name;
    
    @Column(name="CONDITION")
    private String condition;
    
    @Column(name="VALUE")
    private String value;

    @Column(name="COMPANY_NKEY")
    private Long companyNKey;
    
    @Column(name="COMPANY_KEY")
    private String companyKey;
    
    @Column(name="START_DATE")
    private LocalDateTime startDate;
    
    @Column(name="END_DATE")
    private LocalDateTime endDate;
    
    @Column(name="CREATION_DATE")
    private LocalDateTime creationDate;
    
    @Column(name="LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;
    
    
    @Column(name="AUTHORITY_NKEY")
    private Long authorityNKey;

    @Column(name="AUTHORITY_KEY")
    private String authorityKey;

    // The JPA primary key, and also one half of the equality pair, so two instances with the same
    // ID but different keys are unequal.
    @Id
    @Column(name="AUTHORITY_OPTION_ID")
    private Long authorityOptionId;

    @Column(name="BATCH_ID")
    private Long batchId;
    
    @Column(name="PREVIOUS_RECORD_ID")
    private Long previousRecordId;
    
    // The converter translates between the stored column value and ActivityCode on every load and
    // save.
    @Column(name="ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;
    
    // Transient, so it is never read from or written to the table and is null after a load until
    // setPrecedence is called; the copy constructor also leaves it out, so copies start with a
    // null precedence.
    @Transient // IHasEffectiveDateRange
    private String precedence;
    
    
    /**
     * @return start of the effective date range (the start date)
     */
    @Override
    public LocalDateTime getRangeStart() {
        // Reads startDate itself rather than a separate range field, so the range and the
        // persisted start date cannot diverge.
        return this.startDate;
    }
    
    
    /**
     * @return end of the effective date range (the end date)
     */
    @Override
    public LocalDateTime getRangeEnd() {
        return this.endDate;
    }
    
    
    @Override
    public String getPrecedence() {
        return this.precedence; 
    }
    
    
    @Deprecated
    public SRCAuthorityOption(SRCAuthorityOption origSrcAuthOption) {
        
        // Copies each persisted field from the source; sharing the LocalDateTime references is
        // harmless because that type is immutable.
        this.authorityOptionId = origSrcAuthOption.getAuthorityOptionId();
        this.authorityOptionKey = origSrcAuthOption.getAuthorityOptionKey();
        this.authorityOptionNKey = origSrcAuthOption.getAuthorityOptionNKey();
        this.companyKey = origSrcAuthOption.getCompanyKey();
        this.companyNKey = origSrcAuthOption.getCompanyNKey();
        this.authorityKey = origSrcAuthOption.getAuthorityKey();
        this.authorityNKey = origSrcAuthOption.getAuthorityNKey();
        this.name = origSrcAuthOption.getName();
        this.condition = origSrcAuthOption.getCondition();
        this.value = origSrcAuthOption.getValue();
        this.startDate = origSrcAuthOption.getStartDate();
        this.endDate = origSrcAuthOption.getEndDate();
        this.creationDate = origSrcAuthOption.getCreationDate();
        this.lastUpdateDate = origSrcAuthOption.getLastUpdateDate();
        this.batchId = origSrcAuthOption.getBatchId();
        this.previousRecordId = origSrcAuthOption.getPreviousRecordId();
        this.activityCode = origSrcAuthOption.getActivityCode();
        
    } // end public SRCAuthorityOption(SRCAuthorityOption origSrcAuthOption)
    
    
    /**
     * Copy constructor (via method)
     * @return                copy of SRCAuthorityOption with same range start/end
     */
    @Override
    public <T extends IHasEffectiveDateRange> T copyEntity() {
        // The cast is unchecked, so if the caller's T is not a type that SRCAuthorityOption fits,
        // the ClassCastException appears where the result is assigned, not here.
        return (T)(new SRCAuthorityOption(this));
    }
    
    
    /**
     * @param rangeStart start date
     */
    @Override
    public void setRangeStart(LocalDateTime rangeStart) {
        // Overwrites startDate directly, so getStartDate returns the new value and a managed
        // entity would store it on flush.
        this.startDate = rangeStart;
    }

    
    /**
     * @param rangeEnd end date
     */
    @Override   
    public void setRangeEnd(LocalDateTime rangeEnd) {
        // Overwrites endDate directly, so the shifted range end is what gets persisted.
        this.endDate = rangeEnd;
    }
    
    
    @Override
    public void setPrecedence(String precedence) {
        // Stored only in memory, for the range-processing code that reads getPrecedence.
        this.precedence = precedence;
    }

} // SRCAuthorityOption.java
