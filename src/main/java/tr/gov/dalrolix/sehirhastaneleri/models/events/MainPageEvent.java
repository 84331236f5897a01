/*
 * Asks for a main-screen page from the MainPages enum with optional positional arguments;
 * NavigationActionReceiver posts it sticky with NEXTAPPOINTMENTCARD to open the next appointment
 * card.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class MainPageEvent {

    public enum MainPages {
        MAIN,
        APPOINTMENT,
        HOSPITAL,
        PHARMACY,
        ANNOUNCEMENT,
        ABOUTUS,
        MENU,
        PHARMACYSEARCH,
        PHARMACYDETAIL,
        HOSPITALSEARCH,
        HOSPITALDETAIL,
        CITYLIST,
        DISTRICTLIST,
        ADDAPPOINTMENT,
        NAVIGATION,
        PROFILEEDIT,
        ANNOUNCEMENTDETAIL,
        APPOINTMENTDETEAIL,
        NEXTAPPOINTMENTCARD
    }

    private Object[] args;

    private MainPages page;

    public MainPageEvent(MainPages page, Object... args) {
        this.page = page;
        // With no extra arguments this is an empty array, so readers can check its length.
        this.args = args;
    }

    public MainPages getPage() {
        return page;
    }

    public Object[] getArgs() {
        return args;
    }

}
