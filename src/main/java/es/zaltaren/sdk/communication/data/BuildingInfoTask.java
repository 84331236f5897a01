/*
 * First step of the building info chain, run on the DataManager worker thread. It loads POI
 * categories with the task's options and passes them to BuildingInfoCallback, which then fetches
 * the building info and merges the categories in.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.utils.common.RequestOptions;

final class BuildingInfoTask implements Runnable {
    final DataManager dataManager;
    final RequestOptions options;
    final es.zaltaren.sdk.utils.Handler handler;
    final Building building;

    BuildingInfoTask(DataManager dataManager, RequestOptions options, es.zaltaren.sdk.utils.Handler handler, Building building) {
        this.dataManager = dataManager;
        this.options = options;
        this.handler = handler;
        this.building = building;
    }

    @Override
    public void run() {
        // The task itself goes along in the callback, so later steps can read its building,
        // options, handler and DataManager.
        dataManager.loadPoiCategories(
                options,
                new BuildingInfoCallback(this, handler)
        );
    }
}
