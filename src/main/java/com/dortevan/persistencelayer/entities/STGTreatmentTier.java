/*
 * Maps one row of EX_STG_TREATMENT_TIERS: a treatment tier with its order, a rate, a flat fee and
 * a low and high amount bound. Lombok generates the accessors, the builder and the no-argument and
 * all-argument constructors. Equality and hash code use only treatmentTierId and treatmentId, so
 * two tiers with the same ids but different rates or bounds compare equal.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Class representing the Treatment Tier Entity
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Entity
@EqualsAndHashCode(of= {"treatmentTierId", "treatmentId"})
@Table(name = "EX_STG_TREATMENT_TIERS")
@SequenceGenerator(name="SEQ_STG_TREATMENT_TIER", allocationSize=1, initialValue=1, sequenceName="SEQ_STG_TREATMENT_TIER")
public class STGTreatmentTier implements Serializable {

	private static final long serialVersionUID = -4536591797950461401L;

	// The id comes from SEQ_STG_TREATMENT_TIER one value at a time (allocationSize 1) and is
	// assigned when the entity is persisted.
	@Id
	@Column(name = "TREATMENT_TIER_ID")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_STG_TREATMENT_TIER")
	private Long treatmentTierId;

	@Column(name = "TREATMENT_ID")
	private Long treatmentId;

	@Column(name = "TIER_ORDER")
	private Long tierOrder;

	@Column(name = "RATE")
	private BigDecimal rate;

	@Column(name = "FLAT_FEE")
	private BigDecimal flatFee;

	@Column(name = "AMOUNT_LOW")
	private BigDecimal amountLow;

	@Column(name = "AMOUNT_HIGH")
	private BigDecimal amountHigh;

	// Copies every column, the id included, so the copy equals the source. The BigDecimal
	// references are shared, and BigDecimal values are immutable. A null source throws
	// NullPointerException.
	public STGTreatmentTier(STGTreatmentTier source) {
		this.treatmentTierId = source.getTreatmentTierId();
		this.treatmentId = source.getTreatmentId();
		this.tierOrder = source.getTierOrder();
		this.rate = source.getRate();
		this.flatFee = source.getFlatFee();
		this.amountLow = source.getAmountLow();
		this.amountHigh = source.getAmountHigh();
	}

}
