/*
 * JPA entity for one row of EX_STG_TREATMENT_GRPS, with Lombok generating accessors, the
 * no-argument and all-argument constructors and a builder. Its id comes from a database sequence,
 * and its activity code is stored through a converter. Equality and hash code depend only on
 * treatmentGroupKey. The treatment list is transient and is filled or copied in code only, never
 * by JPA.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Entity
@Table(name="EX_STG_TREATMENT_GRPS")
@SequenceGenerator(name="SEQ_STG_TREATMENT_GRP",
        sequenceName = "SEQ_STG_TREATMENT_GRP",
        allocationSize = 1,
        initialValue = 1)
@Data
@EqualsAndHashCode(of = "treatmentGroupKey")
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class STGTreatmentGroup implements Serializable {
    private static final long serialVersionUID = -7214869169440745205L;
    /**
     * With allocationSize 1, each insert takes the next sequence value, so ids stay contiguous
     * with the sequence itself.
     */
    @Id
    @Column(name="TREATMENT_GRP_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_TREATMENT_GRP")
    private Long treatmentGroupId;

    @Column(name="TREATMENT_GRP_KEY")
    private String treatmentGroupKey;

    @Column(name="TREATMENT_GRP_NKEY")
    private Long treatmentGroupNKey;

    @Column(name="EXTRACT_ID")
    private Long extractId;

    @Column(name="CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name="LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name="BATCH_ID")
    private Long batchId;


    @Column(name="REGION_ID")
    private Long regionId;

    @Column(name="PREVIOUS_RECORD_ID")
    private Long previousRecordId;


    /**
     * The column holds whatever ActivityCodeConverter maps the enum to, not the enum name
     * directly.
     */
    @Column(name="ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    @Column(name="CONTENT_VERSION")
    private Long contentVersion;

    /**
     * Not saved or loaded by JPA, so it stays null on entities read from the database until code
     * assigns it.
     */
    @Transient
    private List<STGTreatmentGroupTreatment> treatmentGroupTreatments;

    // Copies all fields; the treatment list is copied element by element.
    public STGTreatmentGroup(STGTreatmentGroup treatmentGroup)
    {
        // The scalar fields are shared references, but Long and LocalDateTime are immutable, so
        // the copy cannot change the source through them.
        treatmentGroupId = treatmentGroup.getTreatmentGroupId();
        treatmentGroupKey = treatmentGroup.getTreatmentGroupKey();
        treatmentGroupNKey = treatmentGroup.getTreatmentGroupNKey();
        extractId = treatmentGroup.getExtractId();
       creationDate = treatmentGroup.getCreationDate();
        lastUpdateDate = treatmentGroup.getLastUpdateDate();
        batchId = treatmentGroup.getBatchId();
        regionId = treatmentGroup.getRegionId();
        previousRecordId = treatmentGroup.getPreviousRecordId();
        activityCode = treatmentGroup.getActivityCode();
        contentVersion = treatmentGroup.getContentVersion();
        // A null source list stays null in the copy rather than becoming empty.
        if (treatmentGroup.getTreatmentGroupTreatments() != null) {
            treatmentGroupTreatments = new ArrayList<>(treatmentGroup.getTreatmentGroupTreatments().size());
            treatmentGroup.getTreatmentGroupTreatments().forEach(tgt -> treatmentGroupTreatments.add(new STGTreatmentGroupTreatment(tgt)));
        }
    }

    /**
     * Replaces the Lombok toString and prints only the key, the activity code and the treatments,
     * leaving out ids and dates.
     */
    @Override
    public String toString() {
        return "STGTreatmentGroup{" +
                "treatmentGroupKey='" + treatmentGroupKey + '\'' +
                ", activityCode=" + activityCode +
                ", treatmentGroupTreatments=" + treatmentGroupTreatments +
                '}';
    }
}
