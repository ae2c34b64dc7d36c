/*
 * Holds one product record's names, category, validity dates, activity code and grouping fields as
 * a mutable Lombok value object with accessors, an all-arguments constructor and a copying
 * builder.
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
public class STGLiteProduct {

    private String name;
    /**
     * Equality and hashing use only this key and productCategoryNKey, so name, dates and group
     * fields are ignored when comparing.
     */
    @EqualsAndHashCode.Include
    private Long productNKey;
    private String productCategoryName;
    private String productCategoryKey;
    @EqualsAndHashCode.Include
    private Long productCategoryNKey;
    private java.time.LocalDateTime startDate;
    private java.time.LocalDateTime endDate;
    private ActivityCode activityCode;
    private String description;
    private String productGroupName;
    private String productMapGroupName;
    private String productMapGroupCompany;

}
