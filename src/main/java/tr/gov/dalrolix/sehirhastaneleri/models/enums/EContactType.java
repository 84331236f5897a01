/*
 * Two contact channels, SMS and EMAIL, in that ordinal order.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EContactType {
    SMS,
    EMAIL
}
