/*
 * Spring Data JPA repository for STGTreatmentTier rows, which these queries tie to an extract only
 * through treatmentId. A tier belongs to an extract when its treatment's STGTreatment row carries
 * that extractId. getNextTreatmentTierId returns the table maximum plus one, or an empty Optional
 * when the table is empty.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.STGTreatmentTier;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface ISTGTreatmentTierDao extends JpaRepository<STGTreatmentTier, Long> {
	
	@Query("select tt from #{#entityName} tt where tt.treatmentId IN(select treatmentId from STGTreatment where extractId = :extractId)")
    List<STGTreatmentTier> findByExtractId(@Param("extractId")Long extractId); 
    
    /**
     * Native SQL against the tier and treatment tables. Tiers are found through the extract's
     * treatments, so this must run before those treatments are deleted; otherwise the tiers no
     * longer match.
     */
    @Modifying
    @Transactional
	@Query(value = "delete from EX_STG_TREATMENT_TIERS tt where tt.treatment_Id IN (select treatment_Id from EX_STG_TREATMENTS where extract_Id = :extractId)", nativeQuery = true)
    void deleteAllByExtractId(@Param("extractId")Long extractId);
	
	@Query("select max(treatmentTierId) + 1 from #{#entityName}")
	Optional<Long> getNextTreatmentTierId();
}
