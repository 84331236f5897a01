/*
 * Final step of the building info chain. It takes the cartography building info and replaces the
 * category of each indoor and outdoor POI with the loaded category that has the same identifier.
 * The result is rebuilt through IndoorBuildingInfo's builder and delivered to the originating
 * task's handler. The building's floors are then passed on for map prefetching. The merger reaches
 * the task and DataManager only through the BuildingInfoCallback it was created with.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.model.cartography.info.IndoorBuildingInfo;
import es.zaltaren.sdk.utils.common.handler.CastingHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BuildingInfoMerger extends CastingHandler {
    final BuildingInfoCallback callback;
    final Collection<PoiCategory> categories;

    /**
     * At the one shown call site, callback and mainHandler are the same BuildingInfoCallback.
     */
    BuildingInfoMerger(BuildingInfoCallback callback, es.zaltaren.sdk.utils.Handler mainHandler, Collection<PoiCategory> categories) {
        super(mainHandler);
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public void onSuccess(Object object) {
        IndoorBuildingInfo indoorPoiList = (IndoorBuildingInfo) object;
        // The builder starts from the received info, so only the POI collections set below can
        // differ from it.
        IndoorBuildingInfo.IndoorBuildingInfoBuilder builder =
                new IndoorBuildingInfo.IndoorBuildingInfoBuilder(indoorPoiList);

        Collection<Poi> sourceIndoorPOIs = indoorPoiList.getIndoorPOIs();
        Collection<Poi> indoorPOIs = sourceIndoorPOIs;
        // The merge runs only when both the categories and the POIs are non-null and non-empty.
        // Otherwise the source collection, possibly null, is set back unchanged.
        if (categories != null && sourceIndoorPOIs != null && !categories.isEmpty() && !sourceIndoorPOIs.isEmpty()) {
            // The map is keyed by category identifier. If two categories share an identifier, the
            // one met last in iteration wins.
            Map<String, PoiCategory> categoryMap = new HashMap<>();
            for (PoiCategory category : categories) {
                categoryMap.put(category.getIdentifier(), category);
            }

            indoorPOIs = new ArrayList<>(sourceIndoorPOIs.size());
            for (Poi poi : sourceIndoorPOIs) {
                // Example: with loaded categories A and B, a POI whose category id is A gets the
                // loaded A, while a POI with category id C keeps its own category.
                PoiCategory poiCategory =
                        categoryMap.get(poi.getCategory().getIdentifier());
                if (poiCategory == null) {
                    poiCategory = poi.getCategory();
                }

                // Every POI is rebuilt even when its category does not change, so the merged list
                // holds newly built Poi objects.
                Poi wrappedPoi =
                        new Poi.Builder(poi)
                                .category(poiCategory)
                                .build();

                indoorPOIs.add(wrappedPoi);
            }
        }
        builder.setIndoorPOIs(indoorPOIs);

        Collection<Poi> sourceOutdoorPOIs = indoorPoiList.getOutdoorPOIs();
        Collection<Poi> outdoorPOIs = sourceOutdoorPOIs;
        // The same merge as for indoor POIs, run on the outdoor list with its own identifier map.
        if (categories != null && sourceOutdoorPOIs != null && !categories.isEmpty() && !sourceOutdoorPOIs.isEmpty()) {
            Map<String, PoiCategory> categoryMap = new HashMap<>();
            for (PoiCategory category : categories) {
                categoryMap.put(category.getIdentifier(), category);
            }

            outdoorPOIs = new ArrayList<>(sourceOutdoorPOIs.size());
            for (Poi poi : sourceOutdoorPOIs) {
                PoiCategory poiCategory =
                        categoryMap.get(poi.getCategory().getIdentifier());
                if (poiCategory == null) {
                    poiCategory = poi.getCategory();
                }

                Poi wrappedPoi =
                        new Poi.Builder(poi)
                                .category(poiCategory)
                                .build();

                outdoorPOIs.add(wrappedPoi);
            }
        }

        builder.setOutdoorPOIs(outdoorPOIs);

        IndoorBuildingInfo buildingInfo = builder.create();
        // The floors are copied before the handler is called, and that copy is what gets
        // prefetched.
        List<Floor> floorsToPrefetch = new ArrayList<>(buildingInfo.getFloors());
        callback.task.handler.onSuccess(buildingInfo);
        // Prefetch is requested only after delivery. The DataManager handler posts to the main
        // thread, so this call does not wait for the caller's code.
        callback.task.dataManager.requestManager.prefetchFloorMaps(floorsToPrefetch);
    }
}
