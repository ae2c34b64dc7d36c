/*
 * Spring Data JPA repository for STGStoreLocation rows, each tagged with an extractId and a
 * contentVersion. Reads fetch a whole extract or one exact version. Deletes clear a whole extract,
 * a single version, or every older version. New storeLocationIds come from the table maximum plus
 * one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGStoreLocation;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGStoreLocationDao extends JpaRepository<STGStoreLocation, Long> {
	
	@Query("select sl from #{#entityName} sl where sl.extractId = :extractId")
    List<STGStoreLocation> findByExtractId(@Param("extractId")Long extractId);
    
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);
    
    /**
     * Computes max plus one over every row in the table. When the table is empty, max returns null
     * and the Optional is empty.
     */
    @Query("select max(sl.storeLocationId) + 1 from #{#entityName} sl")
	Optional<Long> getNextStoreLocationId();

	@Query("select sl from #{#entityName} sl where sl.contentVersion = :maxContentVersion and sl.extractId = :extractId ")
	List<STGStoreLocation> findStoreLocations(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);

	/**
	 * Strict less-than: passing 7 removes that extract's versions 1 to 6 and keeps 7 and anything
	 * higher.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
    @javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);

}
