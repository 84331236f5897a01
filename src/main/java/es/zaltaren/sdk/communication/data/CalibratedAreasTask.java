/*
 * Requests the calibrated areas of one floor on the DataManager worker thread. DataManager creates
 * it with a main-thread handler. run builds a JSON fetcher cached as calibrated_areas.json under
 * the floor's building sub path and enqueues it. Turning the raw points into areas with map
 * coordinates is left to CalibratedAreasCallback.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.cartography.CartesianParsers;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.utils.common.RequestOptions;

final class CalibratedAreasTask implements Runnable {
    final Floor floor;
    final DataManager dataManager;
    final es.zaltaren.sdk.utils.Handler handler;
    final Building building;

    CalibratedAreasTask(DataManager dataManager, Floor floor, es.zaltaren.sdk.utils.Handler handler, Building building) {
        this.dataManager = dataManager;
        this.floor = floor;
        this.handler = handler;
        this.building = building;
    }

    @Override
    public void run() {
        ApiClient client = dataManager.requestManager;
        CalibratedAreasCallback callback = new CalibratedAreasCallback(this, handler);
        String path = CachePaths.getBuildingSubPath(floor.getBuildingIdentifier(), floor.getIdentifier(),
                "calibrated_areas.json");
        // The string parser runs first, and PointListParser then produces the list of
        // CalibrationPoints that CalibratedAreasCallback casts to.
        JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.CALIBRATED_AREA, path,
                client.cacheFactory.getCache(), new StringResponseParser(),
                new CartesianParsers.PointListParser());
        // This request is always server-first, and the floor identifier is its only URL argument.
        client.requestQueue.enqueue(RequestOptions.serverFirst(), callback, request,
                new String[]{floor.getIdentifier()}, client.appContext);
    }
}
