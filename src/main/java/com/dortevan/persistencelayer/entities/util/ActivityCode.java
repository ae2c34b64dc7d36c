/*
 * Insert, update and delete activity codes, each tied to a one-letter short name that Jackson
 * writes as the JSON value and that the lookup maps back to a constant.
 */
package com.dortevan.persistencelayer.entities.util;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Enumeration of different activity codes applied to Admin Database Entities
 */
public enum ActivityCode {

	INSERT("I"),
	UPDATE("U"),
	DELETE("D");

	private final String shortName;

	private ActivityCode(String shortName){
		this.shortName = shortName;
	}

	@JsonValue
	public String getShortName(){
		return this.shortName;
	}
	
	/**
	 * Linear, case-sensitive scan: "U" gives UPDATE, while "u", null or an unknown letter gives
	 * null.
	 */
	public static ActivityCode getActivityCodeForShortName(String shortName){
		ActivityCode result = null;
		if(shortName != null){
			for(ActivityCode code : ActivityCode.values()){
				if(code.getShortName().equals(shortName)){
					result = code;
					break;
				}
			}
		}
		return result;
	}
}
