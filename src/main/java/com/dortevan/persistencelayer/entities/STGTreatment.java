/*
 * Maps one row of EX_STG_TREATMENTS, linking an extract id to a content version under a treatment
 * id drawn from the SEQ_STG_TREATMENT sequence. Equality uses treatmentId alone.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;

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
 * Class representing the Treatment Entity; STGTreatmentTier rows link to it through treatmentId
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Entity
@EqualsAndHashCode(of= {"treatmentId"})
@Table(name = "EX_STG_TREATMENTS")
@SequenceGenerator(name="SEQ_STG_TREATMENT", allocationSize=1, initialValue=1, sequenceName="SEQ_STG_TREATMENT")
public class STGTreatment implements Serializable {

	private static final long serialVersionUID = 6140953264480183522L;

	// With allocationSize 1, each persisted row takes one value straight from the sequence. The id
	// stays null until persist, and Lombok treats two null ids as equal, so two unsaved instances
	// compare equal.
	@Id
	@Column(name = "TREATMENT_ID")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_STG_TREATMENT")
	private Long treatmentId;

	@Column(name = "EXTRACT_ID")
	private Long extractId;

	@Column(name = "CONTENT_VERSION")
	private Long contentVersion;
}
