/*
 * Maps one row of EX_CFG_REGION_STATES, pairing a state value with the region id in
 * extractRegionId, and is loaded through CFGRegion's regionStates list joined on that column.
 * Unlike CFGRegionAuthType it has no builder, so instances are made with the no-argument
 * constructor and setters.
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

@Entity
@Table(name = "EX_CFG_REGION_STATES")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@SequenceGenerator(
	      name = "SEQ_CFG_REGION_STATE", 
	      sequenceName = "SEQ_CFG_REGION_STATE", 
	      initialValue = 1, 
	      allocationSize = 1)
public class CFGRegionState implements Serializable {

	
	private static final long serialVersionUID = -8150255267087143599L;

	/**
	 * Equality uses this id and extractRegionId only; before the sequence assigns an id, two
	 * unsaved states for the same region compare equal.
	 */
	@Id
	@Column(name = "EXTRACT_REGION_STATE_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_REGION_STATE")
	@EqualsAndHashCode.Include
	private Long extractRegionStateId;

	@Column(name = "EXTRACT_REGION_ID")
	@EqualsAndHashCode.Include
	private Long extractRegionId;

	@Column(name = "STATE")
	private String state;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;

}
