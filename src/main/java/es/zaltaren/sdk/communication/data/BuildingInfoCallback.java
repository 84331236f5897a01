/*
 * Second step of the building info chain. It receives the POI categories loaded by
 * BuildingInfoTask, then requests the cartography building info for the task's building with the
 * task's options, handing the categories to BuildingInfoMerger.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.Collection;

final class BuildingInfoCallback extends CastingHandler {
    final BuildingInfoTask task;

    BuildingInfoCallback(BuildingInfoTask task, es.zaltaren.sdk.utils.Handler callback) {
        super(callback);
        this.task = task;
    }

    @Override
    public void onSuccess(Object object) {
        Collection<PoiCategory> categories = (Collection<PoiCategory>) object;
        // This callback is passed both as the merger's callback and as its superclass handler; the
        // merger reaches the task through it.
        task.dataManager.requestManager.fetchCartographyBuildingInfo(
                task.building.getIdentifier(),
                task.options,
                new BuildingInfoMerger(this, this, categories)
        );
    }
}
