/*
 * Spring Data JPA repository for SRCTaxDataProvider rows that computes the next providerId and
 * reads every provider of one batch.
 */
package com.dortevan.persistencelayer.daos.contentextract;

import com.dortevan.persistencelayer.entities.SRCTaxDataProvider;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ISRCTaxDataProviderDao extends JpaRepository<SRCTaxDataProvider, Long> {

 /**
  * Null on an empty table, since max yields null there.
  */
 @Query("select max(providerId)+1 from #{#entityName}")
 Long fetchNextProviderId();
 
 @Query("select t from #{#entityName} t where batchId = :batchId")
 List<SRCTaxDataProvider> findTaxDataProviders(@Param("batchId") Long batchId);

}
