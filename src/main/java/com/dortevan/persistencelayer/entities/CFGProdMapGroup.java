/*
 * Maps one row of EX_CFG_PROD_MAP_GROUPS, a named group tied to an extract id and a company key.
 * Its id is drawn from SEQ_CFG_PROD_MAP_GRP, and Lombok provides the accessors and equality.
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

/**
 * Equality covers the id, extract id, name and company key, so changing the name or company key on
 * an object already in a HashSet changes its hash and the set will no longer find it.
 */
@Data
@EqualsAndHashCode(of = {"extractProdMapGroupId", "extractId", "name", "companyKey"})
@Entity
@Table(name = "EX_CFG_PROD_MAP_GROUPS")
@SequenceGenerator(name = "SEQ_CFG_PROD_MAP_GRP", initialValue = 1, allocationSize = 1, sequenceName = "SEQ_CFG_PROD_MAP_GRP")
public class CFGProdMapGroup implements Serializable {

	private static final long serialVersionUID = -6606559783856683187L;

	@Id
	@Column(name = "EXTRACT_PROD_MAP_GROUP_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_PROD_MAP_GRP")
	private Long extractProdMapGroupId;

	@Column(name = "EXTRACT_ID")
	private Long extractId;

	@Column(name = "NAME")
	private String name;

	@Column(name = "COMPANY_KEY")
	private String companyKey;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;
}
