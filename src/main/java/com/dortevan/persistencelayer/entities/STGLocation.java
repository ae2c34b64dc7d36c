/*
 * JPA entity for one row of the EX_STG_LOCATIONS table. It holds location and company keys, a
 * geographic hierarchy with 2-char, 3-char, FIPS and ISO variants per level, timestamps, batch and
 * extract ids, and an activity code. Lombok generates the accessors, builder, copy builder and
 * constructors. Equality rests only on the two location key columns, so the generated id and every
 * other column are ignored when instances are compared or hashed.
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
 * Because the sequence id is left out of equals and hashCode, an entity's hash does not change
 * when persisting assigns its id. Calling a setter for locationKey or locationNKey does change the
 * hash, so avoid that while the instance sits in a hash-based collection.
 */
@Entity
@Table(name = "EX_STG_LOCATIONS")
@SequenceGenerator(name = "SEQ_STG_LOC", initialValue = 1, allocationSize = 1, sequenceName = "SEQ_STG_LOC")
@Builder(toBuilder = true)
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
@AllArgsConstructor
public class STGLocation implements Serializable {

    /**
     * A fixed value keeps previously serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -4735645004095531499L;

    /**
     * Stored as a string column through the converter. The wrapper type lets the flag stay null
     * when the column is empty.
     */
    @Column(name = "DEFAULT_FLAG")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean isDefault;

    /**
     * Null until the entity is persisted and the sequence value is assigned.
     */
    @Id
    @Column(name = "LOCATION_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_STG_LOC")
    private Long   locationId;

    /**
     * One of the only two fields that decide equality; locationNKey is the other.
     */
    @EqualsAndHashCode.Include
    @Column(name = "LOCATION_KEY")
    private String locationKey;

    @EqualsAndHashCode.Include
    @Column(name = "LOCATION_NKEY")
    private Long locationNKey;

    @Column(name = "EXTRACT_ID")
    private Long   extractId;

    @Column(name = "COMPANY_KEY")
    private String companyKey;

    @Column(name = "COMPANY_NKEY")
    private Long companyNKey;

    @Column(name = "JURISDICTION_NKEY")
    private Long jurisdictionNKey;

    @Column(name = "COUNTRY")
    private String country;

    @Column(name = "PROVINCE")
    private String province;

    @Column(name = "DISTRICT")
    private String district;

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

    @Column(name = "POSTALRANGEMIN")
    private String postalRangeMin;

    @Column(name = "POSTALRANGEMAX")
    private String postalRangeMax;

    /**
     * LocalDateTime carries no zone or offset, so the value is stored and read exactly as given.
     */
    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "BATCH_ID")
    private Long batchId;

    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

    /**
     * The converter maps between the ActivityCode type and the column's stored value in both
     * directions.
     */
    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    @Column(name = "TAX_PARENT_JUR_LOC_KEY")
    private String taxParentJurLocKey;

    @Column(name = "CITY_2CHAR")
    private String city2Char;

    @Column(name = "CITY_3CHAR")
    private String city3Char;

    @Column(name = "CITY_FIPS")
    private String cityFips;

    @Column(name = "CITY_ISO")
    private String cityIso;

    @Column(name = "COUNTRY_2CHAR")
    private String country2Char;

    @Column(name = "COUNTRY_3CHAR")
    private String country3Char;

    @Column(name = "COUNTRY_FIPS")
    private String countryFips;

    @Column(name = "COUNTRY_ISO")
    private String countryIso;

    @Column(name = "COUNTY_2CHAR")
    private String county2Char;

    @Column(name = "COUNTY_3CHAR")
    private String county3Char;

    @Column(name = "COUNTY_FIPS")
    private String countyFips;

    @Column(name = "COUNTY_ISO")
    private String countyIso;

    @Column(name = "DISTRICT_2CHAR")
    private String district2Char;

    @Column(name = "DISTRICT_3CHAR")
    private String district3Char;

    @Column(name = "DISTRICT_FIPS")
    private String districtFips;

    @Column(name = "DISTRICT_ISO")
    private String districtIso;

    @Column(name = "POSTAL4_2CHAR")
    private String postal42Char;

    @Column(name = "POSTAL4_3CHAR")
    private String postal43Char;

    @Column(name = "POSTAL4_FIPS")
    private String postal4Fips;

    @Column(name = "POSTAL4_ISO")
    private String postal4Iso;

    @Column(name = "POSTAL_2CHAR")
    private String postal2Char;

    @Column(name = "POSTAL_3CHAR")
    private String postal3Char;

    @Column(name = "POSTAL_FIPS")
    private String postalFips;

    @Column(name = "POSTAL_ISO")
    private String postalIso;

    @Column(name = "PROVINCE_2CHAR")
    private String province2Char;

    @Column(name = "PROVINCE_3CHAR")
    private String province3Char;

    @Column(name = "PROVINCE_FIPS")
    private String provinceFips;

    @Column(name = "PROVINCE_ISO")
    private String provinceIso;

    @Column(name = "STATE_2CHAR")
    private String state2Char;

    @Column(name = "STATE_3CHAR")
    private String state3Char;

    @Column(name = "STATE_FIPS")
    private String stateFips;

    @Column(name = "STATE_ISO")
    private String stateIso;

    @Column(name = "CONTENT_VERSION")
    private Long contentVersion;

    /**
     * Returns the text after the first colon of locationKey. For "C1:L9" it returns "L9", and for
     * "A:B:C" it returns "B:C". When there is no colon, indexOf yields -1, the start index becomes
     * 0, and the whole key comes back. A null locationKey throws NullPointerException.
     */
    public String getLocKeyWithoutComp() {
        return this.locationKey.substring(this.locationKey.indexOf(":") + 1);
    }
}
