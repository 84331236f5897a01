/*
 * Service commands; receivers send them as ordinals, so reordering changes meanings.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EServiceCommand {
    START,
    STOP,
    CHANGE_INTERVAL,
    FORCE_LOCATION_SEND
}
