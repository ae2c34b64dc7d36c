/*
 * Maps one row of the EX_CFG_DISP_EXCEPTIONS table to a JPA entity whose key comes from the
 * SEQ_CFG_DISP_EXP database sequence. Lombok generates the accessors, toString, equals and
 * hashCode, with equality narrowed to the id and region id.
 */
package com.dortevan.persistencelayer.entities;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality uses only the id and region id, so before persisting, while the id is still null, two
 * instances with the same region id compare equal.
 */
@Data
@EqualsAndHashCode(of = {"extractDispExceptionId", "extractRegionId"})
@Entity
@Table(name = "EX_CFG_DISP_EXCEPTIONS")
@SequenceGenerator(name="SEQ_CFG_DISP_EXP", initialValue = 1, allocationSize = 1, sequenceName = "SEQ_CFG_DISP_EXP")
public class CFGDispException  implements Serializable {

	private static final long serialVersionUID = 5765331914245200165L;
	
	// With allocationSize 1 the provider asks the sequence for each new id at insert time rather
	// than reserving a block of ids.
	@Id
    @Column(name = "EXTRACT_DISP_EXCEPTION_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_DISP_EXP")
    private Long extractDispExceptionId;
    
    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;
    
    @Column(name = "AUTHORITY_KEY")
    private String authorityKey;
    
    @Column(name = "DISPLAY_NAME")
    private String displayName;
    
    @Column(name = "ASSOCIATED_REGION_STATE")
    private String associatedRegionState;
    
    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;
    
    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;
    
    @Column(name = "CREATED_BY")
    private String createdBy;
    
    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;
   
}
