/*
 * Second step of the indoor POI fetch. It is the handler for the POI category request, and on
 * success it requests the building's indoor POIs with the same options, passing the categories to
 * IndoorPoisCallback. The cache file is data/points_of_interest.json under the building path, and
 * each list entry is parsed with PoiParser.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.cache.CachePaths;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.data.json.ListParser;
import es.zaltaren.sdk.communication.cartography.PoiParsers;
import es.zaltaren.sdk.communication.parser.StringResponseParser;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.utils.common.RequestOptions;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.Collection;

final class IndoorPoisTask extends CastingHandler {
    final DataManager dataManager;
    final Building building;
    final RequestOptions options;
    final es.zaltaren.sdk.utils.Handler handler;

    /**
     * DataManager passes the same main-thread handler as both callback and handler.
     */
    IndoorPoisTask(DataManager dataManager, es.zaltaren.sdk.utils.Handler callback, Building building, RequestOptions requestOptions, es.zaltaren.sdk.utils.Handler handler) {
        super(callback);
        this.dataManager = dataManager;
        this.building = building;
        this.options = requestOptions;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object object) {
        Collection<PoiCategory> categories = (Collection<PoiCategory>) object;
        ApiClient client = dataManager.requestManager;
        String identifier = building.getIdentifier();
        // The categories travel in the callback, while this task keeps only the building, options
        // and handler.
        IndoorPoisCallback callback = new IndoorPoisCallback(this, handler, categories);
        String path = CachePaths.getBuildingPath(identifier, "data/points_of_interest.json");
        JsonFetcher request = new JsonFetcher<>(client.session, ApiUrls.POINTS_OF_INTEREST, path,
                client.cacheFactory.getCache(), new StringResponseParser(),
                new ListParser(new PoiParsers.PoiParser()));
        // The options from the category request are reused here, so both requests follow the same
        // cache policy.
        client.requestQueue.enqueue(options, callback, request, new String[]{identifier}, client.appContext);
    }
}
