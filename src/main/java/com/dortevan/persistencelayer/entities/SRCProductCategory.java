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
import javax.persistence.Transient;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * The landing table contains a list of all product categories. It can be used
 * to look up the product category name from a product category ID.
 */
@Data
@EqualsAndHashCode(of = "productCategoryKey")
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
@Entity
@Table(name = "EX_SRC_PRODUCT_CATEGORIES")
public class SRCProductCategory implements Serializable {

  private static final long serialVersionUID = -5921029182917515937L;

  /** The unique identifier for each product category. */
  @Id
  @Column(name = "PRODUCT_CATEGORY_ID")

  private Long productCategoryId;

  /** The unique product category key. */
  @Column(name = "PRODUCT_CATEGORY_KEY")
  private String productCategoryKey;

  /** Parent Product category key. */
  @Transient
  private String parentProductCategoryKey;

  /** The unique product category N-key. */
  @Column(name = "PRODUCT_CATEGORY_NKEY")
  private Long productCategoryNKey;

  /** The company N-key. */
  @Column(name = "COMPANY_NKEY")
  private Long companyNKey;

  /** The parent product category NKEY. */
  @Column(name = "PARENT_PRODUCT_CATEGORY_NKEY")
  private Long parentProductCategoryNKey;

  /** The name of the product category. */
  @Column(name = "NAME")
  private String name;

  /** The commodity code . */
  @Column(name = "COMMODITY_CODE")
  private String commodityCode;

  /** The description of the product category. */
  @Column(name = "DESCRIPTION")
  private String description;

  /** The NOTC code. */
  @Column(name = "NOTC")
  private String notc;

  /** The creation date (data processing). */
  @Column(name = "CREATION_DATE")
  private LocalDateTime creationDate;

  /** The date of last update(data processing). */
  @Column(name = "LAST_UPDATE_DATE")
  private LocalDateTime lastUpdateDate;

  /** The batch identifier(data processing). */
  @Column(name = "BATCH_ID")
  private Long batchId;

  /** The previous record identifier. */
  @Column(name = "PREVIOUS_RECORD_ID")
  private Long previousRecordId;

  /** The activity code. */
  @Column(name = "ACTIVITY_CODE")
  @Convert(converter = ActivityCodeConverter.class)
  private ActivityCode activityCode;

}
