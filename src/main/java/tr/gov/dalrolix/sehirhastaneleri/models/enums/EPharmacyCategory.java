/*
 * Two pharmacy categories, ECZANE and PHARMACYONDUTY, in that ordinal order.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EPharmacyCategory {
    ECZANE,
    PHARMACYONDUTY
}
