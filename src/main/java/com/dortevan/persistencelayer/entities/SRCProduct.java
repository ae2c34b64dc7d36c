/*
 * Maps one row of EX_SRC_PRODUCTS to a JPA entity with Lombok-generated accessors, equals,
 * hashCode and toString. Each product refers to its map group, category and company through paired
 * String key and Long NKey columns rather than JPA relationships, which is why SRCProdMapGroup
 * keeps its product list as a transient field.
 */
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

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Data
@EqualsAndHashCode(of = "productKey")
@Table(name="EX_SRC_PRODUCTS")
public class SRCProduct implements Serializable {

	
	/**
	 * Changing this value stops instances serialized under the old value from deserializing.
	 */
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
	@Column(name = "PRODUCT_GROUP_NAME")
	private String productGroupName;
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
	@Id
	@Column(name = "PRODUCT_ID")
	private Long productId;
	@Column(name = "BATCH_ID")
	private Long batchId;
	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;
	/**
	 * ActivityCodeConverter converts between ActivityCode and the column value, as in
	 * SRCProdMapGroup.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
	
}
