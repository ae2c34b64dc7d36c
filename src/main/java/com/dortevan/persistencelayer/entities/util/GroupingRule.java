package com.dortevan.persistencelayer.entities.util;

/**
 * Enumeration of the ways an extract groups its staged treatments: by authority or by
 * jurisdiction
 */
public enum GroupingRule {

	AUTHORITY("authority"),
	JURISDICTION("jurisdiction");

	private final String dbName;

	private GroupingRule(String dbName){
		this.dbName = dbName;
	}

	public String getDbName(){
		return this.dbName;
	}

	/**
	 * Matching is exact and case-sensitive. Null or unknown input returns null.
	 */
	public static GroupingRule getGroupingRuleForDbName(String dbName){
		GroupingRule result = null;
		for(GroupingRule rule : GroupingRule.values()){
			if(rule.getDbName().equals(dbName)){
				result = rule;
				break;
			}
		}
		return result;
	}
}
