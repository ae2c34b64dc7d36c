/*
 * Maps one row of EX_CFG_REGION_AUTH_TYPES, holding an authority type for the region whose id sits
 * in extractRegionId. Lombok adds accessors and a builder, and toBuilder starts a new builder
 * prefilled with an existing instance's fields, so a changed copy can be made from it.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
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

@Entity
@Table(name = "EX_CFG_REGION_AUTH_TYPES")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@SequenceGenerator(
	      name = "SEQ_CFG_REGION_AUTH_TYPE", 
	      sequenceName = "SEQ_CFG_REGION_AUTH_TYPE", 
	      initialValue = 1, 
	      allocationSize = 1)
public class CFGRegionAuthType implements Serializable{


	private static final long serialVersionUID = 1061261594053306375L;

	@Id
	@Column(name = "EXTRACT_REGION_AUTH_TYPE_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_REGION_AUTH_TYPE")
	@EqualsAndHashCode.Include
	private Long extractRegionAuthTypeId;

	/**
	 * A plain id column rather than an entity reference; CFGRegion's regionAuthTypes join uses
	 * this same column, so this value ties the row to its region.
	 */
	@Column(name = "EXTRACT_REGION_ID")
	@EqualsAndHashCode.Include
	private Long extractRegionId;

	@Column(name = "AUTHORITY_TYPE")
	private String authorityType;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;


}
