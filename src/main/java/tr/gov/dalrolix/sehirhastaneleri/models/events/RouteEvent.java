/*
 * Carries a route with its current indication and the language to present it in, or an empty
 * marker.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.directions.Indication;
import es.zaltaren.sdk.model.directions.Route;

import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;

public class RouteEvent {

    private Route route;
    private Indication indication;
    private ELanguage language;
    private boolean empty;

    public RouteEvent(Route r, Indication i, ELanguage l) {
        route = r;
        indication = i;
        language = l;
        empty = false;
    }

    /**
     * Empty form: route, indication and language stay null and isEmpty() returns true, so readers
     * test isEmpty() first.
     */
    public RouteEvent() {
        empty = true;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Route getRoute() {
        return route;
    }

    public Indication getIndication() {
        return indication;
    }

    public ELanguage getLanguage() {
        return language;
    }

}
