/*
 * Maps one row of EX_CFG_STORE_COMPANIES as a JPA entity with Lombok-generated accessors, linking
 * an extract id to a company key with creation and update audit columns. Its key comes from the
 * SEQ_CFG_STORE_COMPANY sequence, one value per insert because allocationSize is 1.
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
 * The persistent class for the EX_CFG_STORE_COMPANIES
 * database table.
 */
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "EX_CFG_STORE_COMPANIES")
@NoArgsConstructor
@SequenceGenerator(name = "SEQ_CFG_STORE_COMPANY", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_CFG_STORE_COMPANY")
public class CFGStoreCompany implements Serializable {
	/** Serial */
	private static final long serialVersionUID = 2304122641205410225L;

	/**
	 * The only field in equals and hashCode. It stays null until the entity is persisted, so
	 * instances that have not been saved yet all compare equal to one another.
	 */
	@Id
	@Column(name = "EXTRACT_STORE_COMPANY_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_STORE_COMPANY")
	@EqualsAndHashCode.Include
	private Long extractStoreCompanyId;

	/**
	 * Not part of equality: two rows with the same extract id and company key but different ids
	 * are unequal.
	 */
	@Column(name = "EXTRACT_ID")
	private Long extractId;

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
