/*
 * Spring Data JPA repository for STGProduct rows, each tagged with an extractId and a
 * contentVersion. It loads a whole extract, or projects one version into lightweight
 * STGLiteProduct objects. It deletes by extract, by one version, or everything below a version.
 * New productIds come from the table maximum plus one.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.dtos.STGLiteProduct;
import com.dortevan.persistencelayer.entities.STGProduct;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISTGProductDao extends JpaRepository<STGProduct, Long> {
	
	@Query("select p from #{#entityName} p where p.extractId = :extractId")
    List<STGProduct> findByExtractId(@Param("extractId")Long extractId) ;

    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId")
    void deleteAllByExtractId(@Param("extractId")Long extractId);

    /**
     * Computes max plus one across the whole table rather than per extract. With no rows, max is
     * null and the Optional is empty.
     */
    @Query("select max(l.productId) + 1 from #{#entityName} l")
	Optional<Long> getNextProductId();

	/**
	 * A constructor expression fills one STGLiteProduct per row from twelve columns, in the order
	 * the DTO constructor declares them. Changing the column list therefore requires a matching
	 * constructor change. Only rows at exactly the given contentVersion are returned.
	 */
	@Query("select new com.dortevan.persistencelayer.dtos.STGLiteProduct("
			+ " p.sourceProductCode, p.productNKey, p.productCategoryName, p.productCategoryKey, p.productCategoryNKey, p.startDate, p.endDate,"
			+ " p.activityCode, p.description, p.productGroupName, p.productMapGroupName, p.productMapGroupCompany) from #{#entityName} p where p.contentVersion = :maxContentVersion and p.extractId = :extractId ")
	List<STGLiteProduct> findProducts(@Param("extractId") Long extractId, @Param("maxContentVersion")Long maxContentVersion);

    /**
     * Strict less-than: with versions 2 and 3 stored and 3 passed, only the version 2 rows of that
     * extract are removed.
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
