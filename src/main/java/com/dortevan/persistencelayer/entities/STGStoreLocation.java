/*
 * Maps one row of the EX_STG_STORE_LOCATIONS table to a JPA entity, with Lombok generating
 * accessors, constructors and a builder. Each row holds string and numeric keys for the store
 * location, store, location and company, along with address fields, audit timestamps and batch and
 * extract identifiers.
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
 * Equality and hash code use only storeLocationId and storeLocationKey, so two instances with the
 * same pair compare equal even when other columns differ. toBuilder lets callers copy an instance
 * and change selected fields.
 */
@Entity
@Table(name = "EX_STG_STORE_LOCATIONS")
@SequenceGenerator(name = "SEQ_STG_STORE_LOC", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_STG_STORE_LOC")
@Data
@EqualsAndHashCode(of = {"storeLocationId", "storeLocationKey"})
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class STGStoreLocation implements Serializable{
	/*
	 * SerialVersionUID helps Java distinguish between
	 * different versions of a Serializable class. It is used for object
	 * Serialization.
	 */
	private static final long serialVersionUID = 5320445728756359745L;

	// The id stays null until the entity is persisted, and with allocationSize 1 each insert draws
	// the next single value from SEQ_STG_STORE_LOC rather than reserving a block.
	@Id
	@Column(name = "STORE_LOCATION_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_STORE_LOC")
	private Long storeLocationId;
	
	@Column(name = "STORE_LOCATION_KEY")
	private String storeLocationKey;
	
	@Column(name = "STORE_LOCATION_NKEY")
	private Long storeLocationNKey;
	
	@Column(name = "EXTRACT_ID")
	private Long extractId;
	
	@Column(name = "LOCATION_KEY")
	private String locationKey;
	
	@Column(name = "LOCATION_NKEY")
	private Long locationNKey;
	
	@Column(name = "STORE_KEY")
	private String storeKey;

	@Column(name = "STORE_NKEY")
	private Long storeNKey;
	
	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;
	
	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	
	@Column(name = "BATCH_ID")
	private Long batchId;
	
	@Column(name = "PREVIOUS_RECORD_ID")
	private Long previousRecordId;
	
	@Column(name = "COMPANY_NKEY")
	private Long companyNKey;

	@Column(name = "COMPANY_KEY")
	private String companyKey;
		
	@Column(name = "NAME")
	private String name;
	
	// BooleanToStringConverter stores this Boolean in the ACTIVE column in string form and
	// converts it back on read.
	@Convert(converter= BooleanToStringConverter.class)
	@Column(name = "ACTIVE")
	private Boolean active;
	
	@Column(name = "NOTES")
	private String notes;
	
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
	
	// ActivityCodeConverter translates between ActivityCode and the value stored in this column.
	@Column(name= "ACTIVITY_CODE")
	@Convert(converter=ActivityCodeConverter.class)
	private ActivityCode activityCode;
	
	// This is a plain column, not a JPA @Version field, so the persistence provider does not use
	// it for optimistic locking.
	@Column(name = "CONTENT_VERSION")
	private Long contentVersion;
}
