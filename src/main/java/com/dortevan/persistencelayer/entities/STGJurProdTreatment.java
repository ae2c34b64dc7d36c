/*
 * Maps one row of the EX_STG_JUR_PROD_TREATMENTS staging table, tying a jurisdiction to product,
 * product category and treatment group keys for a tax type over a date range. The builder creates
 * rows, and toBuilder copies an existing one with some fields changed. The all-arguments
 * constructor backs that builder, while JPA loads rows through the no-argument constructor.
 * Equality and hashing rest only on jurProdTreatmentNKey, so two rows that share it compare equal
 * whatever their other fields or ids.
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
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This class maps the staging JurisdictionProductTreatment table on the
 * database.
 * 
 *
 */
@Entity
@Getter
@Setter
@EqualsAndHashCode(of = {"jurProdTreatmentNKey"})
@ToString
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "EX_STG_JUR_PROD_TREATMENTS")
@SequenceGenerator(name = "SEQ_STG_PROD_TREATMENT", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_STG_PROD_TREATMENT")
public class STGJurProdTreatment implements Serializable {

    private static final long serialVersionUID = 5552343279020954051L;

    // Assigned from SEQ_STG_PROD_TREATMENT when the row is persisted, one value per insert;
    // toBuilder copies this id as well, so a copy keeps the original row's id unless it is reset.
    @Id
    @Column(name = "JUR_PROD_TREATMENT_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_PROD_TREATMENT")
    private Long jurProdTreatmentId;

    @Column(name = "EXTRACT_ID")
    private Long extractId;

    @Column(name = "PRODUCT_CATEGORY_KEY")
    private String productCategoryKey;

    @Column(name = "PRODUCT_CATEGORY_NKEY")
    private Long productCategoryNKey;

    @Column(name = "PRODUCT_KEY")
    private String productKey;

    @Column(name = "PRODUCT_NKEY")
    private Long productNKey;

    @Column(name = "TREATMENT_GRP_KEY")
    private String treatmentGroupKey;

    @Column(name = "TREATMENT_GRP_NKEY")
    private Long treatmentGroupNKey;

    @Column(name = "JURISDICTION_NKEY")
    private Long jurisdictionNKey;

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

    // Read and written through ActivityCodeConverter, so the column holds whatever value that
    // converter produces rather than the enum name.
    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    // Changing this value on an instance already held in a HashSet or used as a HashMap key leaves
    // it in the wrong bucket, because it is the only input to hashCode. All instances with a null
    // value compare equal.
    @Column(name = "JUR_PROD_TREATMENT_NKEY")
    private Long jurProdTreatmentNKey;
    
    @Column(name = "AUTHORITY_TYPE")
    private String authorityType;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;

    @Column(name = "CONTENT_VERSION")
    private Long contentVersion;
}
