/*
 * Maps one row of the EX_SRC_RATE_TIERS table to a JPA entity, with Lombok generating accessors,
 * builder, constructors and toString. Each field maps to one column, and the activity code passes
 * through a converter on read and write.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.math.BigDecimal;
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
import lombok.ToString;

@Entity
@Table(name = "EX_SRC_RATE_TIERS")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SRCRateTier implements Serializable {

	private static final long serialVersionUID = -7847280264074861421L;

	@Column(name = "RATE_TIER_NKEY")
	private Long rateTierNKey;

	/**
	 * Only this key feeds equals and hashCode, so two tiers with the same rateTierKey but
	 * different rateTierId compare equal, and two tiers whose key is null also compare equal.
	 */
	@Column(name = "RATE_TIER_KEY")
	@EqualsAndHashCode.Include
	private String rateTierKey;

	@Column(name = "RATE_KEY")
	private String rateKey;

	@Column(name = "RATE_NKEY")
	private Long rateNKey;

	@Column(name = "RATE_CODE")
	private String rateCode;

	@Column(name = "RATE")
	private BigDecimal rate;

	@Column(name = "FLAT_FEE")
	private BigDecimal flatFee;

	@Column(name = "AMOUNT_LOW")
	private BigDecimal amountLow;

	@Column(name = "AMOUNT_HIGH")
	private BigDecimal amountHigh;

	/**
	 * JPA uses this id as the primary key for find and merge, not the rateTierKey that drives
	 * equality.
	 */
	@Id
	@Column(name = "RATE_TIER_ID")
	private Long rateTierId;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Column(name = "BATCH_ID")
	private Long batchId;

	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	/**
	 * ActivityCodeConverter maps between the stored column value and ActivityCode on load and
	 * save.
	 */
	@Column(name = "ACTIVITY_CODE")
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
}
