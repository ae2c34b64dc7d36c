/*
 * Spring Data JPA repository for STGJurisdictionAdminAuthority rows that only deletes data, always
 * scoped by extractId. It can remove a whole extract, a single contentVersion of it, or every
 * version older than a given one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGJurisdictionAdminAuthority;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGJurisdictionAdminAuthorityDao extends JpaRepository<STGJurisdictionAdminAuthority, Long>{

	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);

	/**
	 * The comparison is strictly less-than. With versions 3, 4 and 5 stored and 5 passed, 3 and 4
	 * are removed and 5 is kept, so the current version survives.
	 */
	@Modifying
    @Transactional
	@Query("delete from #{#entityName} where contentVersion < :currentContentVersion and extractId = :extractId")
	void deleteOldContent(@Param("currentContentVersion")long currentContentVersion, @Param("extractId")long extractId);

	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where contentVersion = :contentVersion and extractId = :extractId")
	void deleteStagingData(@Param("contentVersion") Long contentVersion, @Param("extractId") Long extractId);

}
