/*
 * Handles store-company rows linked directly to an extract through extractId. It fetches an
 * extract's rows or their ids, bulk-deletes them, returns the newest lastUpdateDate among them,
 * and derives a next id from the maximum over the whole table.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGStoreCompany;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ICFGStoreCompanyDao extends JpaRepository<CFGStoreCompany, Long> {
    @Query("select esc from #{#entityName} esc where esc.extractId = :extractId")
    List<CFGStoreCompany> fetchAllByExtractId(@Param ("extractId")Long extractId);
    
    /**
     * Max id plus one, e.g. 30 gives 31; null if the table is empty.
     */
    @Query("select max(extractStoreCompanyId)+1 from #{#entityName}")
    Long fetchNextExtractStoreCompanyId();

    /**
     * Deletes in the database without loading rows, so no cascades or callbacks fire.
     */
    @Modifying
    @Transactional
	@Query("delete from #{#entityName} where extractId = :extractId") 
    void deleteByExtractId(@Param ("extractId")Long extractId);

    /**
     * Null when the extract has no store companies.
     */
    @Query("select max(lastUpdateDate) from #{#entityName} where extractId = :extractId")
	LocalDateTime findLatestUpdateDate(@Param ("extractId")Long extractId);
    
    @Query("select extractStoreCompanyId from #{#entityName} where extractId = :extractId")
    List<Long> fetchAllExtractStoreCompanyIdsByExtractId(@Param("extractId")Long extractId);
}
