/*
 * Receives the exterior POI list and swaps each POI's category for the loaded category with the
 * same identifier. A POI keeps its own category when none matches, and the resulting list goes to
 * the task's handler. A null or empty category list or POI list skips the merge and delivers the
 * source list unchanged.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OutdoorPoisCallback extends CastingHandler {
    final OutdoorPoisTask task;
    /**
     * Raw collection; its elements are cast to PoiCategory only while building the identifier map.
     */
    final Collection categories;

    OutdoorPoisCallback(OutdoorPoisTask task, es.zaltaren.sdk.utils.Handler callback, Collection categories) {
        super(callback);
        this.task = task;
        this.categories = categories;
    }

    @Override
    public void onSuccess(Object object) {
        List<Poi> source = (List<Poi>) object;
        Collection<Poi> pois = source;
        if (categories != null && source != null && !categories.isEmpty() && !source.isEmpty()) {
            // Keyed by identifier, so for a repeated identifier the category met last is kept.
            Map<String, PoiCategory> categoryMap = new HashMap<>();
            for (PoiCategory category : (Collection<PoiCategory>) categories) {
                categoryMap.put(category.getIdentifier(), category);
            }

            pois = new ArrayList<>(source.size());
            for (Poi poi : source) {
                PoiCategory poiCategory =
                        categoryMap.get(poi.getCategory().getIdentifier());
                if (poiCategory == null) {
                    poiCategory = poi.getCategory();
                }

                // Each POI is rebuilt with the chosen category, so the delivered list holds new
                // Poi objects.
                Poi wrappedPoi =
                        new Poi.Builder(poi)
                                .category(poiCategory)
                                .build();

                pois.add(wrappedPoi);
            }
        }
        task.handler.onSuccess(pois);
    }
}
