/*
 * JPA entity that maps each row of EX_SRC_COMPANIES onto a Lombok bean with accessors, both
 * constructors and a builder that also supports toBuilder copies. The ACTIVE and
 * IS_CONTENT_PROVIDER flags and ACTIVITY_CODE go through attribute converters between their Java
 * types and their column form. Rows are identified by COMPANY_ID, but the hand-written equals and
 * hashCode compare companyKey only, so Lombok generates neither.
 */
package com.dortevan.persistencelayer.entities;

import com.dortevan.persistencelayer.entities.util.ActivityCode;
import com.dortevan.persistencelayer.entities.util.ActivityCodeConverter;
import com.dortevan.persistencelayer.entities.util.BooleanToStringConverter;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Entity that reflects the EX_SRC_COMPANIES table in DB.
 * Equality and hash code are based on companyKey only.
 */
@Entity
@Table(name = "EX_SRC_COMPANIES")
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class SRCCompany implements Serializable {

    /**
     * Pins the serialized form's version instead of relying on a computed default.
     */
    private static final long serialVersionUID = 4508240175237456937L;

    @Column(name = "COMPANY_KEY")
    private String companyKey;

    @Column(name = "COMPANY_NKEY")
    private Long companyNKey;

    /**
     * Stored through BooleanToStringConverter, so the column holds a string form rather than a
     * native boolean.
     */
    @Column(name = "ACTIVE")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean active;

    @Column(name = "NAME")
    private String name;

    @Column(name = "SHORT_NAME")
    private String shortName;

    @Column(name = "LEGAL_ENTITY_NAME")
    private String legalEntityName;

    @Column(name = "MERCHANT_TYPE")
    private String merchantType;

    @Column(name = "NOTES")
    private String notes;

    @Column(name = "CREATION_DATE")
    private LocalDateTime creationDate;

    @Column(name = "LAST_UPDATE_DATE")
    private LocalDateTime lastUpdateDate;

    @Column(name = "PARENT_COMPANY_KEY")
    private String parentCompanyKey;

    @Column(name = "IS_CONTENT_PROVIDER")
    @Convert(converter = BooleanToStringConverter.class)
    private Boolean isContentProvider;

    @Column(name = "SOURCE_SYSTEM_ID")
    private String sourceSystemId;

    @Column(name = "US_CONTENT_PROVIDER_KEY")
    private String usContentProviderKey;

    @Column(name = "INTL_CONTENT_PROVIDER_KEY")
    private String intlContentProviderKey;

    @Column(name = "US_ESTABLISHED_COMPANY_KEY")
    private String usEstablishedCompanyKey;

    @Column(name = "INTL_ESTABLISHED_COMPANY_KEY")
    private String intlEstablishedCompanyKey;

    @Column(name = "US_CUSTOM_DATA_PROVIDER_KEY")
    private String usCustomDataProviderKey;

    @Column(name = "INTL_CUSTOM_DATA_PROVIDER_KEY")
    private String intlCustomDataProviderKey;

    /**
     * Primary key for the persistence context. Equals and hashCode ignore it, so two rows with
     * different COMPANY_ID but the same COMPANY_KEY compare equal.
     */
    @Id
    @Column(name = "COMPANY_ID")
    private Long companyId;

    @Column(name = "BATCH_ID")
    private Long batchId;

    @Column(name = "PREVIOUS_RECORD_ID")
    private Long previousRecordId;

    @Column(name = "ACTIVITY_CODE")
    @Convert(converter = ActivityCodeConverter.class)
    private ActivityCode activityCode;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof SRCCompany))
            return false;
        SRCCompany other = (SRCCompany) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain SRCCompany, which
        // keeps equals symmetric across the hierarchy.
        if (!other.canEqual(this))
            return false;
        Object companyKey = this.getCompanyKey(), otherCompanyKey = other.getCompanyKey();
        // Two null keys count as equal, and a null key never equals a non-null one.
        if (companyKey == null ? otherCompanyKey != null : !companyKey.equals(otherCompanyKey))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SRCCompany;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object companyKey = this.getCompanyKey();
        // A null key gives 1*59+43 = 102. Otherwise the result is 59 plus the key's own hash,
        // which stays consistent with equals because only companyKey takes part.
        result = result * PRIME + (companyKey == null ? 43 : companyKey.hashCode());
        return result;
    }
}
