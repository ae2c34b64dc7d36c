/*
 * Maps one row of the EX_SRC_ESTABLISHMENTS table to a JPA entity whose accessors, constructors
 * and builder come from Lombok. It exposes its start and end dates as an effective date range and
 * its three authority columns through the authority interface, so generic code can read, shift or
 * copy these values without knowing this type. Precedence is carried in memory only and is never
 * stored.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.IHasAuthority;
import com.dortevan.persistencelayer.entities.util.IHasEffectiveDateRange;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Entity
@Table(name="EX_SRC_ESTABLISHMENTS")
@Data
@EqualsAndHashCode(of = "establishmentKey")
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder=true)
public class SRCEstablishment  implements Serializable, IHasEffectiveDateRange, IHasAuthority {
	private static final long serialVersionUID = -7126614932555795006L;

  @Id @Column(name="ESTABLISHMENT_ID") private Long establishmentId;
  @Column(name="ESTABLISHMENT_KEY") private String establishmentKey;
  @Column(name="ESTABLISHMENT_NKEY") private Long establishmentNKey;
  @Column(name="AUTHORITY_TYPE") private String authorityType;
  @Column(name="AUTHORITY_KEY") private String authorityKey;
  @Column(name="AUTHORITY_NKEY") private Long authorityNKey;
  @Column(name="COMPANY_KEY") private String companyKey;
  @Column(name="COMPANY_NKEY") private Long companyNKey;
  @Column(name="JURISDICTION_LOCATION_KEY") private String jurisdictionLocationKey;
  @Column(name="JURISDICTION_LOCATION_NKEY") private Long jurisdictionLocationNKey;
  /**
   * The column holds a string, and the converter turns it into the Boolean field and back.
   */
  @Column(name="ESTABLISHED") @Convert(converter = BooleanToStringConverter.class) private Boolean isEstablished;
  @Column(name="TAX_TYPE") private String taxType;
  @Column(name="INTERSTATE_TAX_TYPE_OVERRIDE") private String interstateTaxTypeOverride;
  @Column(name="START_DATE") private LocalDateTime startDate;
  @Column(name="END_DATE") private LocalDateTime endDate;
  @Column(name="CREATION_DATE") private LocalDateTime creationDate;
  @Column(name="LAST_UPDATE_DATE") private LocalDateTime lastUpdateDate;
  @Column(name="BATCH_ID") private Long batchId;
  @Column(name="PREVIOUS_RECORD_ID") private Long previousRecordId;
  @Column(name="ACTIVITY_CODE") @Convert(converter = ActivityCodeConverter.class) private ActivityCode activityCode;

  /**
   * Exists only in memory: it is set through setPrecedence and is lost when the row is reloaded
   * from the database.
   */
  @Transient private String precedence;

  @Override
  public LocalDateTime getRangeStart() {
      return this.startDate;
  }

  @Override
  public LocalDateTime getRangeEnd() {
      return this.endDate;
  }

  @Override
  public String getPrecedence() {
      return this.precedence;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends IHasEffectiveDateRange> T copyEntity() {
      return (T) this.toBuilder().build();
  }

  @Override
  public void setRangeStart(LocalDateTime rangeStart) {
      this.startDate = rangeStart;
  }

  @Override
  public void setRangeEnd(LocalDateTime rangeEnd) {
      this.endDate = rangeEnd;
  }

  @Override
  public void setPrecedence(String precedence) {
      this.precedence = precedence;
  }

  @Override
  public String findAuthorityType() {
    return authorityType;
  }

  @Override
  public String findAuthorityKey() {
    return authorityKey;
  }

  @Override
  public Long findAuthorityNKey() {
    return authorityNKey;
  }

  @Override
  public void applyAuthorityType(String authorityType) {
    this.authorityType = authorityType;
  }

  @Override
  public void applyAuthorityKey(String authorityKey) {
    this.authorityKey = authorityKey;
  }

  @Override
  public void applyAuthorityNKey(Long authorityNKey) {
    this.authorityNKey = authorityNKey;
  }
}
