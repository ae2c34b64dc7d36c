/*
 * Spring Data JPA repository for STGAuthProdTreatment staging rows, grouped by extractId and
 * tagged with a contentVersion. It reads one version of an extract, hands out the next id and
 * deletes by extract, by older versions or by one version.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGAuthProdTreatment;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGAuthProdTreatmentDao extends JpaRepository<STGAuthProdTreatment, Long> {

	@Query("select apt from #{#entityName} apt where apt.extractId = :extractId")
	List<STGAuthProdTreatment> findByExtractId(@Param("extractId") Long extractId);
	
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
	void deleteAllByExtractId(@Param("extractId") Long extractId);
	
	/**
	 * Empty Optional when the table has no rows.
	 */
	@Query("select max(authProdTreatmentId) + 1 from #{#entityName}")
	Optional<Long> getNextAuthProdTreatmentId();
	
	/**
	 * Only rows whose contentVersion equals the argument are returned, so passing the latest
	 * version yields just the current content.
	 */
	@Query("select apt from #{#entityName} apt where apt.contentVersion = :maxContentVersion and apt.extractId = :extractId ")
	List<STGAuthProdTreatment> findAuthProdTreatments(@Param("extractId") Long extractId,
        @Param("maxContentVersion") Long maxContentVersion);
	
	/**
	 * Strict less-than keeps the current version: with 7 passed, versions below 7 go and 7 stays.
	 */
	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion") long currentContentVersion,
	 @Param("extractId") long extractId);
	
	@Modifying
	@javax.transaction.Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion,
	 		               @Param("extractId") Long extractId);
}
