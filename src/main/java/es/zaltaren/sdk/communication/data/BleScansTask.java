/*
 * Fetches the BLE calibration scans of one floor on the DataManager worker thread. DataManager
 * creates it with a main-thread handler and posts it. run builds a JSON fetcher whose cache file
 * is ble_scans.json under the floor's building sub path, then enqueues it with a BleScansCallback.
 * That callback converts the scan points before the handler sees them.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.cartography.CalibrationParsers;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.utils.common.RequestOptions;

final class BleScansTask implements Runnable {
    final Floor floor;
    final DataManager dataManager;
    final es.zaltaren.sdk.utils.Handler handler;
    final Building building;

    BleScansTask(DataManager dataManager, Floor floor, es.zaltaren.sdk.utils.Handler handler, Building building) {
        this.dataManager = dataManager;
        this.floor = floor;
        this.handler = handler;
        this.building = building;
    }

    @Override
    public void run() {
        ApiClient client = dataManager.requestManager;
        BleScansCallback callback = new BleScansCallback(this, handler);
        // The cache path is scoped to both building and floor, so each floor keeps its own cached
        // scans.
        String path = CachePaths.getBuildingSubPath(floor.getBuildingIdentifier(), floor.getIdentifier(),
                "ble_scans.json");
        // The body is read as a string and then parsed by CalibrationParser into the
        // CalibrationScans that BleScansCallback casts to.
        JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.BLE_SCANS, path,
                client.cacheFactory.getCache(), new StringResponseParser(), new CalibrationParsers.CalibrationParser());
        // Server-first options are always used, and no caller options reach this request. The
        // floor identifier is the only URL argument.
        client.requestQueue.enqueue(RequestOptions.serverFirst(), callback, request,
                new String[]{floor.getIdentifier()}, client.appContext);
    }
}
