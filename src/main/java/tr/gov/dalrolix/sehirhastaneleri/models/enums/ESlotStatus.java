/*
 * Three slot statuses, PENDING, EMPTY and FULL, with ordinals zero to two.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum ESlotStatus {
    PENDING,
    EMPTY,
    FULL
}
