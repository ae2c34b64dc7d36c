/*
 * Maps one row of EX_CFG_REGION_TAX_TYPES as a JPA entity, pairing a region id with a tax type
 * string plus creation and update audit columns. Lombok supplies the accessors, toString, equals
 * and hashCode. The primary key is drawn from the SEQ_CFG_REGION_TAX_TYPE database sequence when
 * the entity is persisted.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The persistent class for the EX_CFG_REGION_TAX_TYPES
 * database table.
 */
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "EX_CFG_REGION_TAX_TYPES")
@NoArgsConstructor
@SequenceGenerator(name = "SEQ_CFG_REGION_TAX_TYPE", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_CFG_REGION_TAX_TYPE")
public class CFGRegionTaxType implements Serializable {
	/** Serial */
	private static final long serialVersionUID = 846799917425145286L;

	/**
	 * With allocationSize 1, the provider takes one sequence value per insert rather than
	 * reserving a block of ids.
	 */
	@Id
	@Column(name = "EXTRACT_REGION_TAX_TYPE_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_REGION_TAX_TYPE")
	@EqualsAndHashCode.Include
	private Long extractRegionTaxTypeId;

	/**
	 * Counts in equality together with the id, so two instances are equal only when both the id
	 * and the region id match, with two nulls counting as a match.
	 */
	@Column(name = "EXTRACT_REGION_ID")
	@EqualsAndHashCode.Include
	private Long extractRegionId;

	@Column(name = "TAX_TYPE")
	private String taxType;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;
}
