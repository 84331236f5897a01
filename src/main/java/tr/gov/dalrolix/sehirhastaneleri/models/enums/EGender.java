/*
 * Three gender values; UNKNOWN is last, with ordinal two.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EGender {
    MALE,
    FEMALE,
    UNKNOWN
}
