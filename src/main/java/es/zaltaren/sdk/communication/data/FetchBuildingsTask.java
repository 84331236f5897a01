/*
 * Worker-thread step of fetchBuildings. It wraps the options map in RequestOptions and asks the
 * API client for the building list, which goes to the handler it was given.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.utils.common.RequestOptions;

import java.util.Map;

final class FetchBuildingsTask implements Runnable {
    final DataManager dataManager;
    /**
     * Null when fetchBuildings is called without options. RequestOptions is built from it as is,
     * on the worker thread.
     */
    final Map options;
    final es.zaltaren.sdk.utils.Handler handler;

    FetchBuildingsTask(DataManager dataManager, Map options, es.zaltaren.sdk.utils.Handler handler) {
        this.dataManager = dataManager;
        this.options = options;
        this.handler = handler;
    }

    @Override
    public void run() {
        dataManager.requestManager.fetchBuildings(
                new RequestOptions(this.options),
                this.handler
        );
    }
}
