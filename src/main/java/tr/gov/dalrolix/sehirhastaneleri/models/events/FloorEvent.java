/*
 * Holder carrying one cartography Floor object, fixed at construction, as an event payload.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.Floor;

public class FloorEvent {

    private Floor floor;

    public FloorEvent(Floor floor) {
        this.floor = floor;
    }

    public Floor getFloor() {
        return floor;
    }
}
