/*
 * Reports the navigation service's state as one EState value; the enum has two running states,
 * working and calculating, plus nine stop or failure conditions such as missing permission or no
 * internet connection.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class NavigationServiceEvent {

    public enum EState {
        NAVIGATION_SERVICE_WORKING,
        NAVIGATION_SERVICE_CALCULATING,
        PROPERTIES_NOT_SET,
        STATUS_NOT_VALID,
        STOP_REQUEST_RECEIVED,
        INFO_REQUEST_FAILED,
        USER_NOT_IN_BUILDING,
        ERROR_OCCURED,
        PERMISSION_NOT_GIVEN,
        BUILDING_IDENTIFIER_NOT_ERCEIVED,
        NO_INTERNET_CONNECTION
    }

    private EState state;

    public NavigationServiceEvent(EState state) {
        this.state = state;
    }

    public EState getState() {
        return state;
    }
}
