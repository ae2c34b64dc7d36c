/*
 * Maps one row of the EX_SRC_RULES table to a JPA entity, and Lombok generates its accessors, its
 * constructors, a builder and an equals/hashCode based on the rule key. Flag columns hold text and
 * reach Java as Boolean through BooleanToStringConverter, and the activity code goes through
 * ActivityCodeConverter. Through IHasEffectiveDateRange, generic date-range code can read and move
 * the START_DATE and END_DATE columns and set a precedence that is held only in memory, and it can
 * copy the entity through the builder.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.IHasEffectiveDateRange;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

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
 * The names in ConstructorProperties must follow the field declaration order, because the all-args
 * constructor takes its parameters in that order, so adding or moving a field means editing this
 * list too; the two transient fields at the end are included.
 */
@Entity
@Table(name = "EX_SRC_RULES")
@AllArgsConstructor(onConstructor_={@ConstructorProperties({"ruleKey","ruleNKey","ruleOrder","active","productCategoryKey","productCategoryNKey","companyKey","companyNKey","code","exemptReasonCode","calculationMethod","invoiceDescription","exempt","startDate","endDate","deleted","creationDate","lastUpdateDate","rateCode","basisPercent","ruleComment","taxType","isLocal","localAuthorityType","inputRecoveryAmount","inputRecoveryPercent","unitOfMeasure","noTax","allocatedCharge","reportingCategory","taxTreatment","isDependentProduct","authorityKey","authorityNKey","ruleId","batchId","previousRecordId","activityCode","ruleQualifiers","precedence"})})
@NoArgsConstructor
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Builder(toBuilder = true)
public class SRCRule implements Serializable,IHasEffectiveDateRange {
    // Changing this value stops previously serialized instances from being deserialized.
    private static final long serialVersionUID = -3212050254032793235L;

    // equality is based on the rule key only
    @EqualsAndHashCode.Include
    @Column(name = "RULE_KEY" )
    private String ruleKey;

    @Column(name = "RULE_NKEY" )
    private Long ruleNKey;

    @Column(name = "RULE_ORDER" )
    private BigDecimal ruleOrder;

    // The converter turns the text stored in this column into a Boolean, and the field may be null
    // when the column is empty.
    @Column(name = "ACTIVE" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean active;

    @Column(name = "PRODUCT_CATEGORY_KEY" )
    private String productCategoryKey;

    @Column(name = "PRODUCT_CATEGORY_NKEY" )
    private Long productCategoryNKey;

    @Column(name = "COMPANY_KEY" )
    private String companyKey;

    @Column(name = "COMPANY_NKEY" )
    private Long companyNKey;

    @Column(name = "CODE" )
    private String code;

    @Column(name = "EXEMPT_REASON_CODE" )
    private String exemptReasonCode;

    @Column(name = "CALCULATION_METHOD" )
    private String calculationMethod;

    @Column(name = "INVOICE_DESCRIPTION" )
    private String invoiceDescription;

    @Column(name = "EXEMPT" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean exempt;

    // This column is also the range start of IHasEffectiveDateRange, so setRangeStart changes what
    // gets persisted here.
    @Column(name = "START_DATE" )
    private LocalDateTime startDate;

    // This column is also the range end of IHasEffectiveDateRange, and setRangeEnd writes straight
    // to it.
    @Column(name = "END_DATE" )
    private LocalDateTime endDate;

    @Column(name = "DELETED" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean deleted;

    @Column(name = "CREATION_DATE" )
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE" )
    private LocalDateTime lastUpdateDate;

    @Column(name = "RATE_CODE" )
    private String rateCode;

    @Column(name = "BASIS_PERCENT" )
    private BigDecimal basisPercent;

    @Column(name = "RULE_COMMENT" )
    private String ruleComment;

    @Column(name = "TAX_TYPE" )
    private String taxType;

    @Column(name = "IS_LOCAL" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean isLocal;

    @Column(name = "LOCAL_AUTHORITY_TYPE" )
    private String localAuthorityType;

    @Column(name = "INPUT_RECOVERY_AMOUNT" )
    private BigDecimal inputRecoveryAmount;

    @Column(name = "INPUT_RECOVERY_PERCENT" )
    private BigDecimal inputRecoveryPercent;

    @Column(name = "UNIT_OF_MEASURE" )
    private String unitOfMeasure;

    @Column(name = "NO_TAX" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean noTax;

    @Column(name = "ALLOCATED_CHARGE" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean allocatedCharge;

    @Column(name = "REPORTING_CATEGORY" )
    private String reportingCategory;

    @Column(name = "TAX_TREATMENT" )
    private String taxTreatment;

    @Column(name = "IS_DEPENDENT_PRODUCT" )
    @Convert(converter=BooleanToStringConverter.class)
    private Boolean isDependentProduct;

    @Column(name = "AUTHORITY_KEY" )
    private String authorityKey;

    @Column(name = "AUTHORITY_NKEY" )
    private Long authorityNKey;

    // Database identity is ruleId while Java equality is ruleKey, so two rows with the same key
    // but different ids are equal and one of them is dropped when both go into a HashSet.
    @Id
    @Column(name = "RULE_ID" )
    private Long ruleId;

    @Column(name = "BATCH_ID" )
    private Long batchId;

    @Column(name = "PREVIOUS_RECORD_ID" )
    private Long previousRecordId;

    // The column value is translated to and from the ActivityCode type by ActivityCodeConverter on
    // every read and write.
    @Column(name = "ACTIVITY_CODE" )
    @Convert(converter=ActivityCodeConverter.class)
    private ActivityCode activityCode;

    /**
     * The rule qualifiers for this rule; not a mapped column
     */
    @Transient
    private List<SRCRuleQualifier> ruleQualifiers;

    /**
     * The precedence of this rule; not a mapped column
     */
    @Transient
    private String precedence;

    @Override
    public LocalDateTime getRangeStart() {
        return startDate;
    }

    @Override
    public LocalDateTime getRangeEnd() {
        return endDate;
    }

    // Precedence is transient, so a value set through the interface is gone once the entity is
    // loaded again from the database.
    @Override
    public String getPrecedence() {
        return precedence;
    }

    // The builder copies every field, transient ones included, but the copy holds the same
    // ruleQualifiers list as the original; the cast is unchecked, so a caller asking for a type
    // other than SRCRule gets a ClassCastException at its own assignment.
    @Override
    public <T extends IHasEffectiveDateRange> T copyEntity() {
        return (T) toBuilder().build();
    }

    // Writing the range start edits startDate directly, so a moved range is saved the next time
    // this entity is persisted.
    @Override
    public void setRangeStart(LocalDateTime rangeStart) {
        this.startDate=rangeStart;
    }

    @Override
    public void setRangeEnd(LocalDateTime rangeEnd) {
        this.endDate=rangeEnd;
    }

    // Because this setter is written by hand, Lombok does not generate one for the field.
    @Override
    public void setPrecedence(String precedence) {
        this.precedence=precedence;
    }

}
