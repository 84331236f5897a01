/*
 * Carries one SDK Poi with a text and a selection flag; readers get the Poi and whether it is
 * selected.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.Poi;

public class PoiEvent {

    private Poi poi;
    private String text;
    private boolean selected;

    public PoiEvent(String text, Poi poi, boolean selected) {
        this.poi = poi;
        this.selected = selected;
        this.text = text;
    }

    public Poi getPoi() {
        return poi;
    }

    public boolean isSelected() {
        return selected;
    }

}
