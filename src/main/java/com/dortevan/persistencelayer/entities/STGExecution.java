/*
 * Maps one row of the EX_STG_EXECUTIONS table for each staging execution, holding its batch,
 * extract, timing, status, message, content version and process id. Lombok generates the getters,
 * setters, toString and no-argument constructor that JPA uses to load rows. Equality uses only the
 * generated id and extractId. Ids come from the SEQ_STG_EXECUTION sequence, one value per insert
 * because allocationSize is 1.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.StatusValue;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * STG Execution information table
 * 
 *
 */

@Getter
@Setter
@EqualsAndHashCode(of = { "stagingExecutionsId", "extractId" })
@ToString
@NoArgsConstructor
@Entity
@Table(name = "EX_STG_EXECUTIONS")
@SequenceGenerator(name = "SEQ_STG_EXECUTION", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_STG_EXECUTION")
public class STGExecution implements Serializable {

	private static final long serialVersionUID = -4575582287641037247L;

	// Stays null until the row is persisted, when the provider fills it from the sequence; two
	// unsaved instances with the same extractId therefore compare equal.
	@Id
	@Column(name = "STAGING_EXECUTIONS_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_EXECUTION")
	private Long stagingExecutionsId;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "EXTRACT_ID")
	private Long extractId;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	@Column(name = "END_DATE")
	private LocalDateTime endDate;

	// Stored as the constant's name, so renaming a StatusValue constant leaves rows already
	// written unreadable.
	@Column(name = "STATUS")
	@Enumerated(EnumType.STRING)
	private StatusValue status;

	@Column(name = "MESSAGE")
	private String message;

	@Column(name = "CONTENT_VERSION")
	private Long contentVersion;

	@Column(name = "PROCESS_ID")
	private String processId;

}
