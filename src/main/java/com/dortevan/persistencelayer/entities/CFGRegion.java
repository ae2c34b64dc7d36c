/*
 * Maps one row of EX_CFG_REGIONS to a JPA entity with Lombok-generated accessors, and exposes five
 * one-to-many child lists whose rows are joined on EXTRACT_REGION_ID in the child tables. Equality
 * uses only the id, extractId and country, so the child collections and audit columns never affect
 * equals or hashCode.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * allocationSize 1 means each insert draws one value from SEQ_CFG_REGION, so no block of ids is
 * preallocated in memory.
 */
@Entity
@Table(name = "EX_CFG_REGIONS")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@SequenceGenerator(
	      name = "SEQ_CFG_REGION", 
	      sequenceName = "SEQ_CFG_REGION", 
	      initialValue = 1, 
	      allocationSize = 1)
public class CFGRegion implements Serializable {

	private static final long serialVersionUID = -6707282909562018817L;

	@Id
	@Column(name = "EXTRACT_REGION_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_REGION")
	@EqualsAndHashCode.Include
	private Long extractRegionId;

	/**
	 * Without mappedBy, the JoinColumn puts the foreign key in the child table
	 * (EX_CFG_REGION_AUTH_TYPES here), and this side manages that column; the same holds for the
	 * four lists below.
	 */
	@OneToMany
	@JoinColumn(name = "EXTRACT_REGION_ID")
	private List<CFGRegionAuthType> regionAuthTypes;

	@OneToMany
	@JoinColumn(name = "EXTRACT_REGION_ID")
	private List<CFGRegionState> regionStates;

	@OneToMany
	@JoinColumn(name = "EXTRACT_REGION_ID")
	private List<CFGRegionTaxType> regionTaxTypes;

	@OneToMany
	@JoinColumn(name = "EXTRACT_REGION_ID")
	private List<CFGElementValue> elementValues;

	@OneToMany
	@JoinColumn(name = "EXTRACT_REGION_ID")
	private List<CFGDispException> displayExceptions;

	@Column(name = "EXTRACT_ID")
	@EqualsAndHashCode.Include
	private Long extractId;

	@Column(name = "COUNTRY")
	@EqualsAndHashCode.Include
	private String country;

	@Column(name = "DISPLAY_NAME_DEFAULT")
	private String displayNameDefault;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;
	

}
