/*
 * Selects either one Poi or one PoiCategory; each constructor sets just one, leaving the other
 * null for readers to test.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;

public class PoiSelectionEvent {

    private Poi poi;
    private PoiCategory category;

    public PoiSelectionEvent(PoiCategory p) {
        category = p;
    }

    public PoiSelectionEvent(Poi p) {
        poi = p;
    }

    public Poi getPoi() {
        return poi;
    }

    public PoiCategory getCategory() {
        return category;
    }
}
