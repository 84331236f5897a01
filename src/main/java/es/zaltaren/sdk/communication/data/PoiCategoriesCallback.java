/*
 * Delivers a list of floors to its handler and then asks the API client to prefetch those floors'
 * maps. DataManager uses it for a building's floors request.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.List;

final class PoiCategoriesCallback extends CastingHandler {
    final DataManager dataManager;
    final es.zaltaren.sdk.utils.Handler handler;

    PoiCategoriesCallback(DataManager dataManager, es.zaltaren.sdk.utils.Handler callback, es.zaltaren.sdk.utils.Handler handler) {
        super(callback);
        this.dataManager = dataManager;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object object) {
        List floors = (List) object;
        // Delivery comes first, so the handler gets the floors before any map prefetch is
        // requested.
        handler.onSuccess(floors);
        dataManager.requestManager.prefetchFloorMaps(floors);
    }
}
