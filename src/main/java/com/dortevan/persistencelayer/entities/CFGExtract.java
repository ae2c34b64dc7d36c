/*
 * JPA entity for one row of EX_CFG_EXTRACTS, holding the settings of an extract: its grouping
 * rule, which location levels and content to include, rate preference, established company keys
 * and audit fields. Boolean flags are stored through BooleanToStringConverter, and the grouping
 * rule through GroupingRuleConverter. Three child lists are joined on EXTRACT_ID. Lombok generates
 * the accessors, constructors and builder. getSafeTreatmentMappingMethod reduces the
 * PRODUCT_MAPPING_LEVEL column to one of two known values.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;
import com.dortevan.persistencelayer.entities.util.GroupingRule;
import com.dortevan.persistencelayer.entities.util.GroupingRuleConverter;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.Month;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash code use only extractId, companyKey and name, so instances that differ only in
 * flags or child lists compare equal. extractId is null until persist assigns it, so a new
 * instance's hash code changes once it is saved.
 */
@Entity
@Table(name = "EX_CFG_EXTRACTS")
@SequenceGenerator(name = "SEQ_CFG_EXTRACT", allocationSize = 1, initialValue = 1, sequenceName = "SEQ_CFG_EXTRACT")
@Data
@EqualsAndHashCode(of = {"extractId", "companyKey", "name"})
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class CFGExtract implements Serializable {

	private static final long serialVersionUID = 5768993068394846797L;
	
	// Builds that never call contentBeginDate(...) get this value through @Builder.Default.
	public static final LocalDateTime EARLIEST_POSSIBLE_CONTENT_DATE = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0); 

	// Used both as a value accepted from the column and as the fallback for anything unrecognised.
	private static final String PRODUCT_CATEGORY_KEY = "productCategoryKey";
	
	@Id
	@Column(name = "EXTRACT_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE,
			generator = "SEQ_CFG_EXTRACT")
	private Long extractId;

	@Column(name = "COMPANY_KEY")
	private String companyKey;

	@Column(name = "NAME")
	private String name;

	@Column(name = "GROUPING_RULE")
	@Convert(converter = GroupingRuleConverter.class)
	private GroupingRule groupingRule;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_LOCATIONS")
	private Boolean includeLocations;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_PROVINCE")
	private Boolean includeProvince;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_DISTRICT")
	private Boolean includeDistrict;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_STATE")
	private Boolean includeState;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_COUNTY")
	private Boolean includeCounty;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_CITY")
	private Boolean includeCity;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_POSTAL")
	private Boolean includePostal;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_POSTAL4")
	private Boolean includePostal4;
	
	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_RANGES")
	private Boolean includeRanges;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_STORES")
	private Boolean includeStores;

	@Convert(converter = BooleanToStringConverter.class)
	@Column(name = "INCLUDE_INVOICE_DESC")
	private Boolean includeInvoiceDesc;

	@Column(name = "RATE_PREFERENCE")
	private String ratePreference;

	@Column(name = "US_ESTABLISHED_COMPANY_KEY")
	private String usEstablishedCompanyKey;

	@Column(name = "INTL_ESTABLISHED_COMPANY_KEY")
	private String intlEstablishedCompanyKey;

	@Column(name = "CREATION_DATE")
	private LocalDateTime creationDate;

	@Column(name = "LAST_UPDATE_DATE")
	private LocalDateTime lastUpdateDate;

	@Builder.Default
	@Column(name = "CONTENT_BEGIN_DATE")
	private LocalDateTime contentBeginDate = EARLIEST_POSSIBLE_CONTENT_DATE;

	@Column(name = "CREATED_BY")
	private String createdBy;

	@Column(name = "LAST_UPDATED_BY")
	private String lastUpdatedBy;

	// Not persisted, so it stays null after a load unless a caller sets it.
	@Transient
	private String companyName;

	// Each child list is a unidirectional one-to-many whose foreign key EXTRACT_ID lives in the
	// child table. No cascade is declared, so child rows must be saved on their own.
	@OneToMany
	@JoinColumn(name = "EXTRACT_ID")
	private List<CFGProdMapGroup> extractProdMapGroups;

	@OneToMany
	@JoinColumn(name = "EXTRACT_ID")
	private List<CFGStoreCompany> extractStoreCompanies;

	@OneToMany
	@JoinColumn(name = "EXTRACT_ID")
	private List<CFGRegion> extractRegions;
	
	// The field name differs from the column name; read it through getSafeTreatmentMappingMethod
	// rather than the raw getter.
	@Column(name = "PRODUCT_MAPPING_LEVEL")
	private String treatmentMappingMethod; 
	
	/**
	 * return the treatment mapping method column from the db
	 * it stores values as productCategoryKey or productKey
	 */
	public String getSafeTreatmentMappingMethod() {
		String methodFromColumn = getTreatmentMappingMethod();
		
		// null and empty map to product category key
		if((methodFromColumn == null) || (methodFromColumn.length() == 0)) 
			return PRODUCT_CATEGORY_KEY;
		
		if(methodFromColumn.equals(PRODUCT_CATEGORY_KEY))
			return PRODUCT_CATEGORY_KEY;
		
		// The comparison is case-sensitive, so values such as "ProductKey" or "productKey " fall
		// through to the category key. A literal is returned, never the raw column string.
		if(methodFromColumn.equals("productKey"))
			return "productKey";
		
		return PRODUCT_CATEGORY_KEY; // any other value is treated as product category key
	}
	
}
