/*
 * Maps rows of EX_SRC_JUR_ADMIN_AUTHS to a JPA entity that holds keys for a jurisdiction and an
 * admin authority, plus order, level and batch columns. Lombok generates the accessors, toString
 * and the no-argument constructor. Equality uses the id and jurisdictionAdminAuthorityNKey, not
 * the string key.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Getter
@ToString
@Setter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@Table(name = "EX_SRC_JUR_ADMIN_AUTHS")
public class SRCJurisdictionAdminAuthority implements Serializable {
	
	private static final long serialVersionUID = 6816443877376849842L;
	
	@Id
	@Column(name = "JUR_ADMIN_AUTH_ID")
	@EqualsAndHashCode.Include
	private Long jurisdictionAdminAuthorityId;
	
	/**
	 * Part of hashCode, so changing it on an entity already stored in a hash-based collection
	 * leaves that entity under a stale hash.
	 */
	@Column(name = "JUR_ADMIN_AUTH_NKEY")
	@EqualsAndHashCode.Include
	private Long jurisdictionAdminAuthorityNKey;
	
	@Column(name = "JUR_ADMIN_AUTH_KEY")
	private String jurisdictionAdminAuthorityKey;
	
	@Column(name = "JUR_NKEY")
	private Long jurisdictionNKey;
	
	@Column(name = "JUR_KEY")
	private String jurisdictionKey;
	
	@Column(name = "ADMIN_AUTH_NKEY")
	private Long adminAuthorityNKey;
	
	@Column(name = "ADMIN_AUTH_KEY")
	private String adminAuthorityKey;
	
	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;
	
	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	
	@Column(name = "BATCH_ID")
	private Long batchId;
	
	/**
	 * JPQL queries refer to this attribute as order, while the database column is AUTH_ORDER.
	 */
	@Column(name = "AUTH_ORDER")
	private Long order;
	
	@Column(name = "AUTH_LEVEL")
	private Long level;
	
}
