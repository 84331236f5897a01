/*
 * Names one navigation screen to show, MAP, SEARCH or MAINACTIVITY, chosen once at construction.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

public class NavigationPageEvent {

    public enum NavigationPages {
        MAP,
        SEARCH,
        MAINACTIVITY
    }

    private NavigationPages page;

    public NavigationPageEvent(NavigationPages page) {
        this.page = page;
    }

    public NavigationPages getPage() {
        return page;
    }

}
