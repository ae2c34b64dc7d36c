/*
 * Maps each row of EX_SRC_STORES to a JPA entity holding a store's keys, company link, name,
 * address parts and batch bookkeeping. Lombok @Data generates the accessors and toString, while
 * equality is narrowed to two fields. The active flag and the activity code pass through
 * converters between their Java types and the stored column values. One field is kept only in
 * memory and is never read from or written to the table.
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
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "EX_SRC_STORES")
public class SRCStore implements Serializable {
    
    private static final long serialVersionUID = 7491481545344465527L;
    
    @EqualsAndHashCode.Include
    @Column(name = "STORE_KEY")
    private String storeKey;
    
    @Column(name = "STORE_NKEY")
    private Long storeNKey;
    
    @Column(name = "COMPANY_KEY")
    private String companyKey;
    
    @Column(name = "COMPANY_NKEY")
    private Long companyNKey;
    
    @Column(name = "NAME")
    private String name;
    
    @Column(name = "ACTIVE")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean active;
    
    @Column(name = "NOTES")
    private String notes;
    
    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;
    
    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;
    
    @Column(name = "COUNTRY")
    private String country;
    
    @Column(name = "DISTRICT")
    private String district;
    
    @Column(name = "PROVINCE")
    private String province;
    
    @Column(name = "STATE")
    private String state;
    
    @Column(name = "COUNTY")
    private String county;
    
    @Column(name = "CITY")
    private String city;
    
    @Column(name = "POSTAL")
    private String postal;
    
    @Column(name = "POSTAL4")
    private String postal4;
    
    /**
     * storeId is the JPA primary key; storeKey joins it in equality but does not identify the row.
     */
    @EqualsAndHashCode.Include
    @Id
    @Column(name = "STORE_ID")
    private Long storeId;

    @Column(name = "BATCH_ID")
    private Long batchId;
    
    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    /**
     * JPA ignores this field, so it is empty on every load and never saved; Java serialization
     * still includes it because it is not a Java transient field.
     */
    @Transient
    private String linkedStgAddressKey;
}
