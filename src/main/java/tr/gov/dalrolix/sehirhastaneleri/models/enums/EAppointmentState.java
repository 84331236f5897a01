/*
 * Two appointment states; UNKONWN comes first, so its ordinal is zero.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EAppointmentState {
    UNKONWN,
    CHECKEDIN
}
