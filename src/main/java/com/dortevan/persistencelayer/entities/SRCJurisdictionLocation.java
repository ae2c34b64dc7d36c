/*
 * JPA entity holding one row of the EX_SRC_JURISDICTION_LOCS table, mapped field by field to its
 * columns. Lombok generates the getters, setters and toString. Equality and hash code come only
 * from the eight location name fields, from country down to postal4. Two fields pass through
 * custom JPA converters on every read and write: the default flag and the activity code.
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

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because equals and hashCode use only the name fields, two rows with different ids but identical
 * names compare equal, and they collapse to one entry in a HashSet. Changing a name through its
 * setter also changes the hash code, so an instance should not be renamed while it sits in a
 * hashed collection.
 */
@Data
@EqualsAndHashCode(of = {"countryName", "provinceName", "districtName", "stateName", "countyName", "cityName", "postalName", "postal4Name"})
@Entity
@Table(name="EX_SRC_JURISDICTION_LOCS")
public class SRCJurisdictionLocation implements Serializable {
	// Java serialization checks this value, so changing it makes previously serialized instances
	// fail to deserialize.
	private static final long serialVersionUID = 3353796826714622643L;

	@Column(name="COMPANY_KEY")
	private String companyKey;
	@Column(name="COMPANY_NKEY")
	private Long companyNKey;

	@Column(name="JURISDICTION_LOCATION_KEY")
	private String jurisdictionLocationKey;
	@Column(name="JURISDICTION_LOCATION_NKEY")
	private Long jurisdictionLocationNKey;

	@Column(name="TAX_PARENT_JUR_LOC_KEY")
	private String taxParentJurLocKey;
	
	@Column(name="EU_ZONE_AS_OF_DATE")
	private LocalDateTime euZoneAsOfDate;
	@Column(name="CREATION_DATE")
	private LocalDateTime creationDate;
	@Column(name="LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;
	// Held as a Boolean in Java but stored in a text column. BooleanToStringConverter does the
	// mapping in both directions.
	@Column(name="DEFAULT_FLAG")
	@Convert(converter=BooleanToStringConverter.class)
	private Boolean defaultFlag;
	
	// Each location level below (country, province, district, state, county, city, postal,
	// postal4) has the same five columns: a name, 2-char and 3-char codes, ISO and FIPS. Only the
	// name of each level takes part in equality.
	@Column(name="COUNTRY_NAME")
	private String countryName;
	@Column(name="COUNTRY_2CHAR")
	private String country2Char;
	@Column(name="COUNTRY_3CHAR")
	private String country3Char;
	@Column(name="COUNTRY_ISO")
	private String countryIso;
	@Column(name="COUNTRY_FIPS")
	private String countryFips;
	
	@Column(name="PROVINCE_NAME")
	private String provinceName;
	@Column(name="PROVINCE_2CHAR")
	private String province2Char;
	@Column(name="PROVINCE_3CHAR")
	private String province3Char;
	@Column(name="PROVINCE_ISO")
	private String provinceIso;
	@Column(name="PROVINCE_FIPS")
	private String provinceFips;
	
	@Column(name="DISTRICT_NAME")
	private String districtName;
	@Column(name="DISTRICT_2CHAR")
	private String district2Char;
	@Column(name="DISTRICT_3CHAR")
	private String district3Char;
	@Column(name="DISTRICT_ISO")
	private String districtIso;
	@Column(name="DISTRICT_FIPS")
	private String districtFips;
	
	@Column(name="STATE_NAME")
	private String stateName;
	@Column(name="STATE_2CHAR")
	private String state2Char;
	@Column(name="STATE_3CHAR")
	private String state3Char;
	@Column(name="STATE_ISO")
	private String stateIso;
	@Column(name="STATE_FIPS")
	private String stateFips;
	
	@Column(name="COUNTY_NAME")
	private String countyName;
	@Column(name="COUNTY_2CHAR")
	private String county2Char;
	@Column(name="COUNTY_3CHAR")
	private String county3Char;
	@Column(name="COUNTY_ISO")
	private String countyIso;
	@Column(name="COUNTY_FIPS")
	private String countyFips;
	
	@Column(name="CITY_NAME")
	private String cityName;
	@Column(name="CITY_2CHAR")
	private String city2Char;
	@Column(name="CITY_3CHAR")
	private String city3Char;
	@Column(name="CITY_ISO")
	private String cityIso;
	@Column(name="CITY_FIPS")
	private String cityFips;
	
	@Column(name="POSTAL_NAME")
	private String postalName;
	@Column(name="POSTAL_2CHAR")
	private String postal2Char;
	@Column(name="POSTAL_3CHAR")
	private String postal3Char;
	@Column(name="POSTAL_ISO")
	private String postalIso;
	@Column(name="POSTAL_FIPS")
	private String postalFips;
	
	@Column(name="POSTAL4_NAME")
	private String postal4Name;
	@Column(name="POSTAL4_2CHAR")
	private String postal42Char;
	@Column(name="POSTAL4_3CHAR")
	private String postal43Char;
	@Column(name="POSTAL4_ISO")
	private String postal4Iso;
	@Column(name="POSTAL4_FIPS")
	private String postal4Fips;
	@Column(name="POSTAL4_RANGE_MIN")
	private Long postal4RangeMin;
	@Column(name="POSTAL4_RANGE_MAX")
	private Long postal4RangeMax;
	
	
	@Column(name = "JURISDICTION_KEY")
	private String jurisdictionKey;
	@Column(name = "JURISDICTION_NKEY")
	private Long jurisdictionNKey;

	// This is the primary key JPA uses for identity and lookups. It is left out of equals and
	// hashCode, so an unsaved instance and its persisted copy still compare equal by their names.
	@Id
	@Column(name = "JURISDICTION_LOCATION_ID")
	private Long jurisdictionLocationId;

	@Column(name = "BATCH_ID")
	private Long batchId;
	
	@Column(name="PREVIOUS_RECORD_ID")
	private Long previousRecordId;

	// ActivityCodeConverter translates between the ActivityCode type and the stored column value
	// on every load and save.
	@Column(name="ACTIVITY_CODE")
	@Convert(converter=ActivityCodeConverter.class)
	private ActivityCode activityCode;
}
