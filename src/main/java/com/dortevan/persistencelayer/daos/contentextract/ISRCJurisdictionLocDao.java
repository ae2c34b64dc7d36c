/*
 * Reads and deletes jurisdiction location rows, each holding a hierarchy of country, province,
 * state, district, county, city, postal and postal4 names; most queries are scoped by batchId and
 * companyKey. Most lookups match a location at one fixed depth: a level passed as a value must
 * equal the row's value, a level passed as null must be null in the row, and levels below the
 * depth a method checks are required to be null. The numbered step methods run from a full address
 * in Step1 down to country only in Step10, and each varies which middle levels it checks.
 * getAllCurrentJurisdictionLocsForRegion instead scores each row by its deepest non-null level,
 * using the orders of the LocationAttribute constants, with 0 for a row that has none. It keeps
 * rows whose score is at most lowestAttributeOrder.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCJurisdictionLocation;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/***
 *
 * This interface  manages database transactions for SRCJurisdictionLocation
 *
 */
public interface ISRCJurisdictionLocDao extends JpaRepository<SRCJurisdictionLocation, Long> {

	/**
	 * Computes the next id as one more than the highest jurisdictionLocationId across every batch
	 * and company, so ids 7 and 12 present give 13; with no rows the max is null and the method
	 * returns null rather than 1.
	 */
	@Query(value = "select max(jurisdictionLocationId)+1 from #{#entityName}")
	Long fetchNextJurisdictionLocationId();

	/**
	 * Matches on jurisdictionKey in any batch or company. The Oracle ROWNUM = 1 condition keeps
	 * only the first row the database produces, so the Optional never receives more than one row;
	 * with no order by, which matching row comes first is not fixed by this query.
	 */
	@Query(value = "select jl from #{#entityName} jl where jurisdictionKey = :Key and ROWNUM = 1")
	Optional<SRCJurisdictionLocation> findMatchingKey(@Param("Key") String key);

	/**
	 * Fetches the country-level row for a batch and company, so every level below country must be
	 * null, districtName included. The return is a single-value Optional: no match gives an empty
	 * Optional, and more than one matching row makes the call fail instead of picking one.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where jl.batchId = :batchId " +
			"   and jl.countryName = :countryName " +
			"   and jl.companyKey = :companyKey " +
			"   and jl.stateName is null " +
			"   and jl.provinceName is null " +
			"   and jl.districtName is null " +
			"   and jl.countyName is null " +
			"   and jl.cityName is null " +
			"   and jl.postalName is null " +
			"   and jl.postal4Name is null")
	Optional<SRCJurisdictionLocation> getJurisdictionLocation(@Param("batchId") long batchId,
											   @Param("countryName") String countryName,
											   @Param("companyKey") String companyKey);

	/**
	 * Retrieves the most specific current Jurisdiction locations available for the given hierarchy attributes.
	 * @param batchId
	 * @param countryName
	 * @param stateName
	 * @param companyKey
	 * @param lowestAttributeOrder
	 * @return
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and countryName = :countryName " +
			"   and companyKey = :companyKey " +
			"   and (:stateName is null or stateName = :stateName) " +
			"   and coalesce(" +
			"      case when postal4Name is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).GEOCODE.getOrder()} end, "+
			"      case when postalName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).POSTCODE.getOrder()} end, "+
			"      case when cityName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).CITY.getOrder()} end, "+
			"      case when countyName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).COUNTY.getOrder()} end, "+
			"      case when districtName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).DISTRICT.getOrder()} end, "+
			"      case when provinceName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).PROVINCE.getOrder()} end, "+
			"      case when stateName is null then null else #{T(com.dortevan.persistencelayer.entities.util.LocationAttribute).STATE.getOrder()} end, 0)" +
			"       <= :lowestAttributeOrder")
	List<SRCJurisdictionLocation> getAllCurrentJurisdictionLocsForRegion(@Param("batchId") Long batchId,
																		 @Param("countryName") String countryName,
																		 @Param("stateName") String stateName,
																		 @Param("companyKey") String companyKey,
																		 @Param("lowestAttributeOrder") int lowestAttributeOrder);

	/**
	 * Retrieves current Jurisdiction Locations filtered by location name and level
	 * @param batchId
	 * @param companyKey
	 * @param country2Char
	 * @param province2Char
	 * @param province3Char
	 * @param stateName
	 * @param countyName
	 * @param cityName
	 * @param postalName
	 * @param postal4Name
	 * @return
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and (:province2Char is null or province2Char = :province2Char) " +
			"  and (:province3Char is null or province3Char = :province3Char) " +
			"  and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
			"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and ((:postal4Name is null and postal4Name is null) or postal4Name = :postal4Name)")
	List<SRCJurisdictionLocation> getJurisdictionLocsForLocation(@Param("batchId") Long batchId,
														 @Param("companyKey") String companyKey,
														 @Param("country2Char") String country2Char,
														 //Notice the absence of provinceName parameter.
														 //Because it maybe '2char' or a '3char' value passed in, we compare against
														 //both province2Char and province3Char
														 @Param("province2Char") String province2Char,
														 @Param("province3Char") String province3Char,
														 @Param("stateName") String stateName,
														 @Param("countyName") String countyName,
														 @Param("cityName") String cityName,
														 @Param("postalName") String postalName,
														 @Param("postal4Name") String postal4Name);

		/**
		 * Matches the whole hierarchy in one query. provinceName may hold a full name or the
		 * province2Char code, and stateName a name or the state2Char code. Every optional level
		 * uses (:p is null and col is null) or col = :p, so a null argument matches only rows
		 * where that level is empty and never acts as a wildcard. For example, cityName
		 * Springfield with postalName null returns the city row but not the postal rows under it.
		 */
		@Query(value = "select jl from #{#entityName} jl " +
				" where batchId = :batchId " +
				"   and companyKey = :companyKey " +
				"   and country2Char = :country2Char " +
				"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
				"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
				"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
				"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
				"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
				"   and ((:postal4Name is null and postal4Name is null) or postal4Name = :postal4Name)")
	List<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep1(@Param("batchId") Long batchId,
														 @Param("companyKey") String companyKey,
														 @Param("country2Char") String country2Char,
														 @Param("provinceName") String provinceName,
														 @Param("stateName") String stateName,
														 @Param("countyName") String countyName,
														 @Param("cityName") String cityName,
														 @Param("postalName") String postalName,
														 @Param("postal4Name") String postal4Name);
	/**
	 * Returns rows that have a postal4Name under the given postal code, province and state. County
	 * and city are not checked, so postal4 rows from every county and city that share that postal
	 * code come back together. A null postalName narrows the result to postal4 rows stored with no
	 * postalName.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and postal4Name is not null ")
	Set<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep12(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("postalName") String postalName);


	/**
	 * Works like Step1 except that county and city are not checked; postal and postal4 follow the
	 * null-means-empty rule. With postal4Name null it returns the postal-level rows of any county
	 * or city for that code, and with a value it returns only that postal4 row.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and ((:postal4Name is null and postal4Name is null) or postal4Name = :postal4Name) ")
	List<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep13(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("postalName") String postalName,
			@Param("postal4Name") String postal4Name);


	/**
	 * Matches county, city and postal by the null-means-empty rule and requires postal4Name to be
	 * null. It finds the postal-level row without any postal4 detail, or the city-level row when
	 * postalName is null.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
			"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) and postal4Name is null")
	Set<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep2(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("countyName") String countyName,
			@Param("cityName") String cityName,
			@Param("postalName") String postalName);


	/**
	 * County is left out of the filter: city and postal must match and postal4 must be empty, so
	 * one city and postal pair can return rows from several counties, including rows with no
	 * county.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep3(@Param("batchId") Long batchId,
															 @Param("companyKey") String companyKey,
															 @Param("country2Char") String country2Char,
															 @Param("provinceName") String provinceName,
															 @Param("stateName") String stateName,
															 @Param("cityName") String cityName,
			@Param("postalName") String postalName);

	/**
	 * Keeps county and postal but does not check city, with postal4 empty. A postal code that
	 * spans several cities in one county returns the row for each city, plus any row with no city.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep4(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("countyName") String countyName,
			@Param("postalName") String postalName);

	/**
	 * Matches only the postal code below province and state, with postal4 empty. County and city
	 * are open, so this returns every row that uses that postal code whatever its county or city.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:postalName is null and postalName is null) or postalName = :postalName) " +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep5(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("postalName") String postalName);



	/**
	 * City-level lookup: county and city must match and both postal fields must be null, so rows
	 * for postal codes under the city are excluded. With cityName null, the same call returns the
	 * county-level row instead.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
			"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
			"   and postalName is null   and postal4Name is null ")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep6(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("countyName") String countyName,
			@Param("cityName") String cityName);


	/**
	 * City-level lookup that does not check county: a city name found under several counties of
	 * the same state returns all of those rows.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:cityName is null and cityName is null) or cityName = :cityName) " +
			"   and postalName is null " +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep7(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("cityName") String cityName);
	/**
	 * County-level lookup: the county must match while city, postal and postal4 are all null.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
			"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and ((:countyName is null and countyName is null) or countyName = :countyName) " +
			"   and cityName is null" +
			"   and postalName is null" +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep8(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName,
			@Param("countyName") String countyName);

	/**
	 * State or province-level lookup: county, city and both postal fields must be null.
	 * districtName is not filtered, so rows that differ only in districtName all match.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and ((:provinceName is null and provinceName is null) or (provinceName = :provinceName or province2Char = :provinceName)) " +
	 		"   and ((:stateName is null and stateName is null) or (stateName = :stateName or state2Char = :stateName)) " +
			"   and countyName is null " +
			"   and cityName is null " +
			"   and postalName is null" +
			"   and postal4Name is null")
	HashSet<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep9(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char,
			@Param("provinceName") String provinceName,
			@Param("stateName") String stateName);

	/**
	 * Country-level lookup keyed on country2Char: every named level from province down to postal4
	 * must be null. Unlike getJurisdictionLocation, which keys on countryName, this query does not
	 * check districtName.
	 */
	@Query(value = "select jl from #{#entityName} jl " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and country2Char = :country2Char " +
			"   and provinceName is null " +
			"   and stateName is null" +
			"   and countyName is null " +
			"   and cityName is null " +
			"   and postalName is null" +
			"   and postal4Name is null")

	Set<SRCJurisdictionLocation> getJurisdictionLocsForLocationStep10(@Param("batchId") Long batchId,
			@Param("companyKey") String companyKey,
			@Param("country2Char") String country2Char);



	/**
	 *
	 * @param batchId Long
	 * @param stateName String
	 * @param companyKey String
	 * @return Jurisdiction Location object
	 */
	@Query("select jr from #{#entityName} jr " +
			" where batchId = :batchId " +
			"   and companyKey = :companyKey " +
			"   and provinceName is null " +
			"   and stateName = :stateName " +
			"   and districtName is null " +
			"   and countyName is null " +
			"   and cityName is null " +
			"   and postalName is null " +
			"   and postal4Name is null")
	Optional<SRCJurisdictionLocation> getJurisdictionLocationByState(@Param("batchId")long batchId,
																	 @Param("stateName")String stateName,
																	 @Param("companyKey") String companyKey);

	/**
	 * The subquery takes the highest jurisdictionLocationId for the key across all batches, and
	 * the outer query returns that row's jurisdictionLocationNKey. For example, rows for the key
	 * with ids 4 and 9 yield the NKey of row 9. When no row has the key, the max is null, nothing
	 * equals it, and the Optional is empty.
	 */
	@Query(value = "select jurisdictionLocationNKey from #{#entityName} where jurisdictionLocationId = (select max(jurisdictionLocationId) from #{#entityName} where jurisdictionLocationKey = :jurisdictionLocationKey)")
	Optional<Long> findHashKeyForLatestJurLocId(@Param("jurisdictionLocationKey")String jurisdictionLocationKey);

	/**
	 * Bulk JPQL delete of one batch. It joins the caller's transaction or starts its own. It
	 * bypasses entity removal, and without clearAutomatically, entities of that batch already
	 * loaded in the current persistence context stay there after the delete.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where batchId = :batchId")
	void deleteBatch(@Param("batchId") Long batchId);
}
