/*
 * Spring Data JPA repository for STGLocation rows, each tagged with an extractId and a
 * contentVersion. Besides whole-extract reads and the three delete forms, it offers two more
 * queries. One is a single-row lookup by jurisdiction key. The other is a projection that returns
 * lightweight STGLiteLocation objects for one version instead of full entities. New locationIds
 * come from the table maximum plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.dtos.STGLiteLocation;
import com.dortevan.persistencelayer.entities.STGLocation;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGLocationDao extends JpaRepository<STGLocation, Long> {

	@Query("select l from #{#entityName} l where l.extractId = :extractId")
    List<STGLocation> findByExtractId(@Param("extractId")Long extractId) ;

    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	/**
	 * Computes max plus one over all extracts. An empty table makes max null, so the Optional is
	 * empty.
	 */
	@Query("select max(l.locationId) + 1 from #{#entityName} l")
	Optional<Long> getNextLocationId();
	
	/**
	 * Matches on jurisdictionNKey, not locationNKey. ROWNUM = 1 limits the result to one row, so
	 * the Optional holds at most one location even when several in the extract share that key. No
	 * ordering decides which of those rows is returned.
	 */
	@Query("select jl from #{#entityName} jl where jurisdictionNKey = :nKey and extractId = :extractId and ROWNUM = 1")
	public Optional<STGLocation> findMatchingNKey(@Param("nKey") Long nKey, @Param("extractId") Long extractId);

	/**
	 * A constructor expression builds one STGLiteLocation per row from fifteen columns, so full
	 * entities are never loaded. The argument order must match that DTO constructor's parameter
	 * order, so adding or reordering a column means changing both. Only rows whose contentVersion
	 * equals the passed value are included.
	 */
	@Query("select new com.dortevan.persistencelayer.dtos.STGLiteLocation(" +
		" l.locationNKey, l.country, l.province, l.district, l.state, l.county, l.county2Char, l.city, l.postal, l.postal4, l.postalRangeMin, l.postalRangeMax, l.activityCode, l.jurisdictionNKey, l.isDefault) " +
		"from #{#entityName} l where l.contentVersion = :maxContentVersion and l.extractId = :extractId ")
	List<STGLiteLocation> findAddresses(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);
	
	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);

}
