/*
 * JPA entity for one row of the EX_STG_PRODUCTS staging table, holding product, map-group,
 * category and company keys along with batch and date columns. Lombok generates its accessors,
 * builder, constructors, equals and hashCode. getMappingKey returns one of its key fields, chosen
 * by a string name.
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

/**
 * Equality and hash code use only productKey, so two rows with different productId values but the
 * same productKey are equal, and two rows whose productKey is null are also equal.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(of = {"productKey"})
@Entity
@Table(name = "EX_STG_PRODUCTS")
@SequenceGenerator(name = "SEQ_STG_PROD", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_STG_PROD")
public class STGProduct implements Serializable {

  private static final long serialVersionUID = -6910983643716449959L;
  @Column(name = "PRODUCT_KEY")
  private String productKey;
  @Column(name = "PRODUCT_NKEY")
  private Long productNKey;
  @Column(name = "PRODUCT_MAP_GROUP_KEY")
  private String productMapGroupKey;
  @Column(name = "PRODUCT_MAP_GROUP_NKEY")
  private Long productMapGroupNKey;
  @Column(name = "PRODUCT_CATEGORY_KEY")
  private String productCategoryKey;
  @Column(name = "PRODUCT_CATEGORY_NKEY")
  private Long productCategoryNKey;
  @Column(name = "COMPANY_KEY")
  private String companyKey;
  @Column(name = "COMPANY_NKEY")
  private Long companyNKey;
  @Column(name = "CREATION_DATE")
  private LocalDateTime creationDate;
  @Column(name = "LAST_UPDATE_DATE")
  private LocalDateTime lastUpdateDate;
  @Column(name = "SOURCE_PRODUCT_CODE")
  private String sourceProductCode;
  @Column(name = "START_DATE")
  private LocalDateTime startDate;
  @Column(name = "END_DATE")
  private LocalDateTime endDate;
  // The primary key is null on a newly built object and is set from SEQ_STG_PROD when the row is
  // persisted.
  @Id
  @Column(name = "PRODUCT_ID")
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_PROD")
  private Long productId;
  @Column(name = "EXTRACT_ID")
  private Long extractId;
  @Column(name = "BATCH_ID")
  private Long batchId;
  @Column(name = "PREVIOUS_RECORD_ID")
  private Long previousRecordId;
  // ActivityCodeConverter controls how the enum is written to and read from this column.
  @Column(name = "ACTIVITY_CODE")
  @Convert(converter = ActivityCodeConverter.class)
  private ActivityCode activityCode;
  @Column(name = "CONTENT_VERSION")
  private Long contentVersion;
  @Column(name = "PRODUCT_GROUP_NAME")
  private String productGroupName;
  @Column(name = "PRODUCT_MAP_GROUP_NAME")
  private String productMapGroupName;
  @Column(name = "PRODUCT_MAP_GROUP_COMPANY")
  private String productMapGroupCompany;
  @Column(name = "PRODUCT_CATEGORY_NAME")
  private String productCategoryName;
  @Column(name = "DESCRIPTION")
  private String description;
  @Column(name = "REGION_ID")
  private Long regionId;

  // Only the exact string "productCategoryKey" selects productCategoryKey; "productKey", "other"
  // or null all return productKey. Calling equals on the literal means a null argument does not
  // throw.
  public String getMappingKey(String mappingKey) {
    if ("productCategoryKey".equals(mappingKey)) {
      return productCategoryKey;
    } else {
      return productKey;
    }
  }
}
