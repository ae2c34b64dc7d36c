/*
 * JPA entity for one staging-table row that links a treatment group to a treatment by both string
 * keys and numeric keys. It also carries load metadata: extract, region, batch, previous record,
 * activity code, content version and timestamps. Rows can be built through the Lombok builder,
 * whose toBuilder copies an existing row, or through the copy constructor; every field has a
 * public setter.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "EX_STG_TREATMENT_GRP_TREATS")
@SequenceGenerator(name ="SEQ_STG_TREATMT_GRP_TREATMT", allocationSize = 1, initialValue = 1, sequenceName="SEQ_STG_TREATMT_GRP_TREATMT")
@Getter
@Builder(toBuilder = true)
@EqualsAndHashCode (of= {"treatmentGroupTreatmentKey"})
@NoArgsConstructor
@AllArgsConstructor
public class STGTreatmentGroupTreatment implements Serializable {

	private static final long serialVersionUID = -5387935751430234978L;
	
	// The id comes from the database sequence on insert; with allocationSize 1, each new row takes
	// exactly one sequence value rather than reserving a block.
	@Id
	@Column(name = "TREATMENT_GRP_TREATMENT_ID")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SEQ_STG_TREATMT_GRP_TREATMT")
	@Setter
	private Long treatmentGroupTreatmentId;
	
	@Column(name = "TREATMENT_GRP_TREATMENT_KEY")
	@Setter
	private String treatmentGroupTreatmentKey;
	
	@Column(name = "TREATMENT_GRP_TREATMENT_NKEY")
	@Setter
	private Long treatmentGroupTreatmentNKey;
	
	@Column(name = "EXTRACT_ID")
	@Setter
	private Long extractId;
	
	@Column(name = "REGION_ID")
	@Setter
	private Long regionId;
	
	@Column(name = "TREATMENT_GRP_KEY")	
	@Setter
	private String treatmentGroupKey;
	
	@Column(name = "TREATMENT_GRP_NKEY")
	@Setter
	private Long treatmentGroupNKey;
	
	@Column(name = "TREATMENT_KEY")
	@Setter
	private String treatmentKey;
	
	@Column(name = "TREATMENT_NKEY")
	@Setter
	private Long treatmentNKey;
	
	@Column(name = "CREATION_DATE")
	@Setter
	private LocalDateTime creationDate;
	
	@Column(name = "LAST_UPDATE_DATE")
	@Setter
	private LocalDateTime lastUpdateDate;
	
	@Column(name = "BATCH_ID")
	@Setter
	private Long batchId;
	
	@Column(name = "PREVIOUS_RECORD_ID")
	@Setter
	private Long previousRecordId;
	
	// The column value is translated to and from ActivityCode by ActivityCodeConverter, so the
	// stored form depends on that converter.
	@Column(name = "ACTIVITY_CODE")
	@Setter
	@Convert(converter = ActivityCodeConverter.class)
	private ActivityCode activityCode;
	
	@Column(name = "CONTENT_VERSION")
	@Setter
	private Long contentVersion;

	// Copies every field, including the id and key, so the copy equals the source; LocalDateTime
	// values are immutable, so sharing them between copies is harmless.
	public STGTreatmentGroupTreatment(STGTreatmentGroupTreatment copy) {
		this.treatmentGroupTreatmentId = copy.getTreatmentGroupTreatmentId();
		this.treatmentGroupTreatmentKey = copy.getTreatmentGroupTreatmentKey();
		this.treatmentGroupTreatmentNKey = copy.getTreatmentGroupTreatmentNKey();
		this.extractId = copy.getExtractId();
		this.regionId = copy.getRegionId();
		this.treatmentGroupKey = copy.getTreatmentGroupKey();
		this.treatmentGroupNKey = copy.getTreatmentGroupNKey();
		this.treatmentKey = copy.getTreatmentKey();
		this.treatmentNKey = copy.getTreatmentNKey();
		this.creationDate = copy.getCreationDate();
		this.lastUpdateDate = copy.getLastUpdateDate();
		this.batchId = copy.getBatchId();
		this.previousRecordId = copy.getPreviousRecordId();
		this.activityCode = copy.getActivityCode();
		this.contentVersion = copy.getContentVersion();
	}
	
	// Prints only the three keys and the activity code, leaving out the id, numeric keys and
	// metadata.
	@Override
	public String toString() {		
		return "STGTreatmentGroupTreatment{" +
				"treatmentGroupTreatmentKey='" + treatmentGroupTreatmentKey + '\'' +   				
				", treatmentGroupKey='" + treatmentGroupKey + '\'' +
				", treatmentKey='" + treatmentKey + '\'' +
				", activityCode=" + activityCode +
				'}';
	}
	
}
