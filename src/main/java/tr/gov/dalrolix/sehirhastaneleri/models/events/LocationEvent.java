/*
 * Pairs an SDK Location with an enabled flag so both arrive together in one event; neither changes
 * after construction.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.location.Location;

public class LocationEvent {

    private Location location;
    private boolean enabled;

    public LocationEvent(Location l, boolean e) {
        location = l;
        enabled = e;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
