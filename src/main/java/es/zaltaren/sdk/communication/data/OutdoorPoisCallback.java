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
        // With no categories or no POIs, the parsed list is passed on unchanged.
        if (categories != null && source != null && !categories.isEmpty() && !source.isEmpty()) {
            Map<String, PoiCategory> _categoryMap = new HashMap<>();
            for (PoiCategory _category : (Collection<PoiCategory>) categories) {
                _categoryMap.put(_category.getIdentifier(), _category);
            }

            pois = new ArrayList<>(source.size());
            for (Poi _poi : source) {
                PoiCategory _poiCategory =
                        _categoryMap.get(_poi.getCategory().getIdentifier());
                if (_poiCategory == null) {
                    _poiCategory = _poi.getCategory();
                }

                Poi _wrappedPoi =
                        new Poi.Builder(_poi)
                                .category(_poiCategory)
                                .build();

                pois.add(_wrappedPoi);
            }
        }
        task.handler.onSuccess(pois);
    }
}
