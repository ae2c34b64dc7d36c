/*
 * Maps one row of EX_SRC_RATES, holding natural keys for the rate, company and authority, a
 * validity window, the batch that loaded it and an activity code. IS_LOCAL and ACTIVITY_CODE pass
 * through attribute converters, and equality uses rateId alone. The toBuilder option lets a row be
 * copied with a few fields changed, which is how CachingTest makes its two rates.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Rate rows; SRCRateTier rows name their rate by rateKey.
 */
@Entity
@Table(name = "EX_SRC_RATES")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(of = {"rateId"})
public class SRCRate implements Serializable {

	private static final long serialVersionUID = 3954108225471939268L;

	// Assigned by the caller; no generator is declared.
	@Id
	@Column(name = "RATE_ID")
	private Long rateId;

	@Column(name = "RATE_KEY")
	private String rateKey;

	@Column(name = "RATE_NKEY")
	private Long rateNKey;

	@Column(name = "RATE_CODE")
	private String rateCode;

	@Column(name = "COMPANY_NKEY")
	private Long companyNKey;

	@Column(name = "AUTHORITY_NKEY")
	private Long authorityNKey;

	// Stored as text; ColumnConversionTest reads true back as 'Y' and false as 'N' through this
	// converter.
	@Column(name = "IS_LOCAL")
	@Convert(converter = BooleanToStringConverter.class)
	private Boolean isLocal;

	@Column(name = "START_DATE")
	private LocalDateTime startDate;

	@Column(name = "END_DATE")
	private LocalDateTime endDate;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
}
