/*
 * Names five account states; their ordinals follow the declaration order below.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.enums;

public enum EAccountState {
    ACTIVE,
    EXPIRED,
    DELETED,
    PENDING,
    PASSCHANGED
}
