/*
 * Looks up extract rows by id, by name with company key, or by name alone. It also lists extract
 * names for a company key and all extract ids, and reads one extract's company key or last update
 * time. Every query is JPQL on the entity resolved from #{#entityName}, and the next-id query
 * derives a new key from the current maximum.
 */
package com.dortevan.persistencelayer.daos.uiextract;

import com.dortevan.persistencelayer.entities.CFGExtract;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * DAO for CFGExtract
 */

public interface ICFGExtractDao extends JpaRepository<CFGExtract, Long> {

    /**
     * Returns null rather than throwing when no extract has this id.
     */
    @Query("select e from #{#entityName} e where e.extractId = :extractId")
	CFGExtract findByExtractId(@Param ("extractId")Long extractId);

    /**
     * Empty Optional when no extract matches both the name and the companyKey.
     */
    @Query("select e from #{#entityName} e where e.name = :extractName and e.companyKey = :companyKey")
	Optional<CFGExtract> findExtract(@Param ("extractName")String extractName, @Param ("companyKey")String companyKey);
    
    /**
     * Matches on name alone, across all company keys, unlike findExtract.
     */
    @Query("select extractId from #{#entityName} where name = :name")
	Long findExtractIdByExtractName(@Param("name") String name);

    /**
     * One above the highest extractId, e.g. 12 gives 13; null if no extracts exist.
     */
    @Query("select max(extractId)+1 from #{#entityName}")
	Long fetchNextExtractId();

    @Query("select name from #{#entityName} where companyKey = :companyKey")
	List<String> findAllExtractNamesByCompanyKey(@Param("companyKey")String companyKey);

    @Query("select extractId from #{#entityName}")
	List<Long> findAllExtractIds();

    @Query("select companyKey from #{#entityName} where extractId = :extractId")
	String findCompanyKeyByExtractId(@Param ("extractId")Long extractId);

    @Query("select lastUpdateDate from #{#entityName} where extractId = :extractId")
	LocalDateTime findLastUpdateDate(@Param ("extractId")Long extractId);
}
