/*
 * Carries either a Poi or a PoiCategory together with a language, or nothing at all; the
 * constructor chosen decides which.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;

import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;

public class PoiLanguageEvent {

    private Poi poi;
    private PoiCategory category;
    private ELanguage language;
    /**
     * True only after the no-argument constructor; then poi, category and language are all null.
     */
    private boolean empty;

    /**
     * Leaves category null, so readers test getPoi() to tell the two forms apart.
     */
    public PoiLanguageEvent(Poi p, ELanguage l) {
        poi = p;
        language = l;
        empty = false;
    }

    public PoiLanguageEvent(PoiCategory p, ELanguage l) {
        category = p;
        language = l;
        empty = false;
    }

    public PoiLanguageEvent() {
        empty = true;
    }

    public Poi getPoi() {
        return poi;
    }

    public PoiCategory getCategory() {
        return category;
    }

    public ELanguage getLanguage() {
        return language;
    }

    public boolean isEmpty() {
        return empty;
    }

}
