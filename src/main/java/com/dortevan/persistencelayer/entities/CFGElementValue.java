/*
 * Maps one row of EX_CFG_ELEMENT_VALUES, pairing an element string with a value under a region id,
 * plus creation and last-update audit columns. Ids come from SEQ_CFG_ELEMENT_VALUE, one per
 * insert, and Lombok supplies the accessors and an equality over the id and region id.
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

@Data
@EqualsAndHashCode(of = {"extractElementValueId", "extractRegionId"})
@Entity
@Table(name = "EX_CFG_ELEMENT_VALUES")
@SequenceGenerator(name = "SEQ_CFG_ELEMENT_VALUE", initialValue = 1, allocationSize = 1, sequenceName = "SEQ_CFG_ELEMENT_VALUE")
public class CFGElementValue implements Serializable {
   // These are static, so JPA does not map them as columns; they hold element names with LINE. or
   // INVOICE. prefixes plus a bare EXEMPT_REASON, and nothing in this class reads them.
   public static final String LINE_TAX_CODE = "LINE.TAX_CODE";
   public static final String LINE_EXEMPT_REASON_CODE   = "LINE.EXEMPT_REASON";
   public static final String INVOICE_TAX_CODE = "INVOICE.TAX_CODE";
   public static final String INVOICE_EXEMPT_REASON_CODE = "INVOICE.EXEMPT_REASON";
   public static final String EXEMPT_REASON_CODE   = "EXEMPT_REASON";
    
    private static final long serialVersionUID = -3257539401239299222L;

    // This stays null until the entity is persisted, so for new objects equality rests on the
    // region id alone.
    @Id
    @Column(name = "EXTRACT_ELEMENT_VALUE_ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_CFG_ELEMENT_VALUE")
    private Long extractElementValueId;

    @Column(name = "EXTRACT_REGION_ID")
    private Long extractRegionId;

    @Column(name = "ELEMENT")
    private String element;

    @Column(name = "ELEMENT_VALUE")
    private String elementValue;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "CREATED_BY")
    private String createdBy;

    @Column(name = "LAST_UPDATED_BY")
    private String lastUpdatedBy;
}
