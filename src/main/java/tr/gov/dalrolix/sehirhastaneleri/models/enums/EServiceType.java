/*
 * Two service source types, FROMMEDRICS and FROMLOCATIONBOX, in ordinal order.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EServiceType {
    FROMMEDRICS,
    FROMLOCATIONBOX
}
