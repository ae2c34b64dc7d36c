/*
 * Holds one location record's address fields, activity code and default flag as a mutable Lombok
 * value object with accessors, an all-arguments constructor and a builder whose toBuilder copies
 * an instance.
 */
package com.dortevan.persistencelayer.dtos;

import com.dortevan.persistencelayer.entities.util.ActivityCode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A basic pojo
 */
@Data
@Builder(toBuilder = true)
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class STGLiteLocation {

    /**
     * Equality and hashing use only this key and jurisdictionNKey, so records differing in any
     * address field still compare equal.
     */
    @EqualsAndHashCode.Include
    private Long locationNKey;
    private String country;
    private String province;
    private String district;
    private String state;
    private String county;
    private String county2Char;
    private String city;
    private String postal;
    private String postal4;
    private String postalRangeMin;
    private String postalRangeMax;
    private ActivityCode activityCode;
    @EqualsAndHashCode.Include
    private Long jurisdictionNKey;
    private Boolean defaultFlag;

}
