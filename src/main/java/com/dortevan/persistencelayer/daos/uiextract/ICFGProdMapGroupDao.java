/*
 * Manages product-map-group rows that belong directly to an extract through extractId rather than
 * to a region. It fetches an extract's rows or ids, bulk-deletes them, reports their newest
 * lastUpdateDate, and derives a next id from the table-wide maximum.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGProdMapGroup;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGProdMapGroupDao extends JpaRepository<CFGProdMapGroup, Long>{
	@Query("select epmg from #{#entityName} epmg where epmg.extractId = :extractId")
	List<CFGProdMapGroup> fetchAllByExtractId(@Param ("extractId")Long extractId);
	
	/**
	 * Table-wide max plus one, e.g. 8 yields 9; null on an empty table.
	 */
	@Query("select max(extractProdMapGroupId)+1 from #{#entityName}")
	Long fetchNextExtractProductMapGroupId();
	
	/**
	 * The bulk delete bypasses the persistence context, so groups already loaded in the same
	 * session still look present.
	 */
	@Modifying
	@Transactional
	@Query("delete from #{#entityName} where extractId = :extractId") 
	void deleteByExtractId(@Param ("extractId")Long extractId);
	
	@Query("select extractProdMapGroupId from #{#entityName} where extractId = :extractId")
	List<Long> fetchAllExtractProdMapGroupIdsByExtractId(@Param ("extractId")Long extractId);

    /**
     * Null when the extract has no groups.
     */
    @Query("select max(lastUpdateDate) from #{#entityName} where extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param("extractId")Long extractId);

    /**
     * Runs the same query as fetchNextExtractProductMapGroupId, so both return the same value.
     */
    @Query("select max(extractProdMapGroupId)+1 from #{#entityName}")
	public Long fetchNextProdMapGroupId();
}
