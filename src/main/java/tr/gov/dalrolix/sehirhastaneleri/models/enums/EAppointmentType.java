/*
 * Four appointment types, with ordinals zero to three in declared order.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EAppointmentType {
    LAST,
    FUTURE,
    HISTORY,
    BACKSERVICE,
}
