/*
 * Maps each row of EX_SRC_TAX_DATA_PROVIDER to a JPA entity keyed by providerId, holding a batch
 * id, provider name and version.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "EX_SRC_TAX_DATA_PROVIDER")
public class SRCTaxDataProvider implements Serializable {

    private static final long serialVersionUID = 6269988098589227904L;
    
    @Id
    @Column(name = "PROVIDER_ID")
    private Long providerId;
    
    @Column(name = "BATCH_ID")
    private Long batchId;
    
    @Column(name = "TAX_DATA_PROVIDER")
    private String taxDataProvider;
    
    @Column(name = "VERSION")
    private String version;
}
