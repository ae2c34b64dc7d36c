/*
 * Maps one row of EX_SRC_BATCHES: a batch id, the batch start time and its status. Equality and
 * hashing use batchId alone, so two instances with the same id are equal whatever their dates or
 * status.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.StatusValue;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Source batch bookkeeping table
 */
@Getter
@Setter
@EqualsAndHashCode(of = { "batchId" })
@ToString
@NoArgsConstructor
@Entity
@Table(name = "EX_SRC_BATCHES")
public class SRCBatch implements Serializable {

	private static final long serialVersionUID = 2417815290834066178L;

	// No generated value is declared, so the id must be set before the row is persisted.
	@Id
	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	// Stored as the constant name, which the queries compare with 'COMPLETE'.
	@Column(name = "STATUS")
	@Enumerated(EnumType.STRING)
	private StatusValue status;
}
