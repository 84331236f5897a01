/*
 * Second step of the outdoor POI fetch. As the handler for the POI category request, it requests
 * the building's exterior POIs on success and hands the categories to OutdoorPoisCallback. The
 * cache file is data/exterior_pois.json under the building path, and each entry is parsed with
 * OutdoorPoiParser.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.cartography.OutdoorPoiParsers;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.Collection;

final class OutdoorPoisTask extends CastingHandler {
    final DataManager dataManager;
    final Building building;
    final es.zaltaren.sdk.utils.Handler handler;

    OutdoorPoisTask(DataManager dataManager, es.zaltaren.sdk.utils.Handler callback, Building building, es.zaltaren.sdk.utils.Handler handler) {
        super(callback);
        this.dataManager = dataManager;
        this.building = building;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object object) {
        Collection categories = (Collection) object;
        ApiClient client = dataManager.requestManager;
        String identifier = building.getIdentifier();
        OutdoorPoisCallback callback = new OutdoorPoisCallback(this, handler, categories);
        String path = CachePaths.getBuildingPath(identifier, "data/exterior_pois.json");
        JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.EXTERIOR_POIS, path,
                client.cacheFactory.getCache(), new StringResponseParser(),
                new ListParser(new OutdoorPoiParsers.OutdoorPoiParser()));
        // Enqueued with null options. No RequestOptions reach this request, so caller options
        // affect only the categories request.
        client.requestQueue.enqueue(null, callback, request, new String[]{identifier}, client.appContext);
    }
}
