/*
 * Maps one row of EX_SRC_PROD_MAP_GROUPS to a JPA entity whose accessors, equals, hashCode and
 * toString Lombok generates. The group and its SRCProduct rows share the PRODUCT_MAP_GROUP_KEY and
 * PRODUCT_MAP_GROUP_NKEY columns, but no JPA association joins them, so the products list stays
 * empty until set after loading.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality combines productMapGroupKey with productMapGroupId, so rows sharing a key but with
 * different IDs are unequal; setting the ID after adding the object to a hash-based collection
 * changes its hash code.
 */
@Data
@EqualsAndHashCode(of = {"productMapGroupKey", "productMapGroupId"})
@Entity
@Table(name="EX_SRC_PROD_MAP_GROUPS")
public class SRCProdMapGroup implements Serializable {

	private static final long serialVersionUID = 4204840810276889914L;
	
	@Column(name = "PRODUCT_MAP_GROUP_KEY")
	private String productMapGroupKey;
	@Column(name = "PRODUCT_MAP_GROUP_NKEY")
	private Long productMapGroupNKey;
	@Column(name = "NAME")
	private String name;
	@Column(name = "DESCRIPTION")
	private String description;
	@Column(name = "COMPANY_NKEY")
	private Long companyNKey;
	@Column(name = "COMPANY_KEY")
	private String companyKey;
	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;
	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	@Id
	@Column(name = "PRODUCT_MAP_GROUP_ID")
	private Long productMapGroupId;
	@Column(name = "BATCH_ID")
	private Long batchId;
	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;
	// ActivityCodeConverter translates between ActivityCode and the stored column value on every
	// read and write.
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
	// Not mapped to a column; filled in by the caller
	@Transient
	private List<SRCProduct> products;
	
}
