/*
 * A single shared instance prepares the indoor map of one building by chaining the loaders. It
 * fetches the building list and picks the building by identifier, then loads its BuildingInfo and
 * groups navigation events by floor. Next it sorts floors and POI categories, indexes POIs by
 * category code, and fetches icons for the categories before calling IndoorMapListener.onReady.
 * The results stay in fields that the getters read later. cancel() detaches every loader and swaps
 * the data for empty collections. A repeated load of the same building once ready answers at once;
 * any other load cancels and starts over.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.v1.ZaltarenEvent;

import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class IndoorMapController {

    private IndoorMapListener listener;
    private Activity activity;
    /**
     * Created eagerly; getInstance() always returns this one object, so its state is shared by
     * every caller.
     */
    private static final IndoorMapController instance = new IndoorMapController();
    /**
     * Set true once the category icons are stored, and reset by cancel(); the fast path in load()
     * checks it.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    private List<Floor> floors;
    /**
     * Keyed by String.valueOf of the event's floor id; each set holds that floor's navigation
     * events.
     */
    private Map<String, Set<ZaltarenEvent>> eventsByFloor;
    private List<PoiCategory> categories;
    /**
     * Keyed by category code; index 0 holds the normal icon and index 1 the selected one, as
     * written by storeIcon.
     */
    private Map<String,Bitmap[]> categoryIcons;
    /**
     * Category code to a map from POI identifier to POI.
     */
    private Map<String, Map<String, Poi>> poisByCategory;
    private BuildingListLoader listLoader;
    private BuildingLoader buildingLoader;
    private BuildingInfo buildingInfo;
    private FloorMapLoader floorMapLoader;
    private PoiIconLoader iconLoader;
    /**
     * Despite its name, holds AppUtils.getDefaultFloor(building) for the chosen building, and 0
     * after clearData().
     */
    private int buildingId;

    public static IndoorMapController getInstance(){
        return instance;
    }

    public void load(final Activity activity, final String buildingId, IndoorMapListener listener){
        this.activity = activity;
        // Fast path: the same building is already loaded and ready, so the new listener is called
        // directly without being stored, and nothing is reloaded.
        if(ready.get() && buildingInfo != null && buildingInfo.getBuilding().getIdentifier().equals(buildingId)){
            listener.onReady();
            return;
        }
        this.listener = listener;
        // cancel() runs before the new collections and loaders are created, because clearData()
        // inside it sets the loaders to null and replaces the collections.
        cancel();
        floors = new ArrayList<>();
        categories = new ArrayList<>();
        categoryIcons = new HashMap<>();
        poisByCategory = new HashMap<>();
        eventsByFloor = new HashMap<>();
        this.buildingLoader = new BuildingLoader();
        this.floorMapLoader = new FloorMapLoader();
        this.iconLoader = new PoiIconLoader();
        listLoader = new BuildingListLoader();
        BuildingListLoader.BuildingListListener listListener = new BuildingListLoader.BuildingListListener() {
            @Override
            public void onLoaded(List<Building> buildings) {
                Building building = null;
                // If several buildings share the identifier, the last match wins.
                for(Building b:buildings){
                    if(buildingId.equals(b.getIdentifier()))
                        building = b;
                }
                if(building != null){
                    // The building to load has been found, load the Building Info.
                    BuildingLoader.BuildingLoadListener listener = new BuildingLoader.BuildingLoadListener() {
                        @Override
                        public void onLoaded(BuildingInfo buildingInfo) {
                            IndoorMapController.this.buildingInfo = buildingInfo;
                            for(ZaltarenEvent event: buildingInfo.getEvents()){
                                // Only events whose custom field "category" equals "navigation"
                                // are kept; a missing field fails the equals check.
                                if("navigation".equals(event.getCustomFields().get("category"))){
                                    String floorIdentifier = String.valueOf(event.getFloor_id());
                                    if(!eventsByFloor.containsKey(floorIdentifier)) {
                                        eventsByFloor.put(floorIdentifier, new HashSet<ZaltarenEvent>());
                                    }
                                    eventsByFloor.get(floorIdentifier).add(event);
                                }
                            }
                            setupBuilding(buildingInfo);
                        }
                        @Override
                        public void onFailed() {
                            cancel();
                            IndoorMapController.this.listener.onUnavailable();
                        }
                        @Override
                        public void onError(String message) {
                            cancel();
                            IndoorMapController.this.listener.onError(message);
                        }
                    };
                    buildingLoader.load(activity, building, listener);
                    // Set as soon as the BuildingInfo load starts, before its result arrives.
                    IndoorMapController.this.buildingId = AppUtils.getDefaultFloor(building);
                }else{
                    // No building in the list has the identifier, so the load ends with an error
                    // message.
                    cancel();
                    IndoorMapController.this.listener.onError("Building not found");
                }
            }
            @Override
            public void onFailed() {
                // A failed precondition check while listing buildings is reported as unavailable.
                IndoorMapController.this.listener.onUnavailable();
            }
            @Override
            public void onError(String message) {
                IndoorMapController.this.listener.onError(message);
            }
        };
        listLoader.load(activity, listListener);
    }

    /**
     * Rebuilds the floor list from the BuildingInfo and then indexes its POIs; in a normal load it
     * is reached from the BuildingInfo callback.
     */
    public void setupBuilding(BuildingInfo buildingInfo) {
        floors.clear();
        for(Floor f:buildingInfo.getFloors()){
            floors.add(f);
        }
        // Higher levels come first; for example levels 0, 2, 1 sort to 2, 1, 0.
        Collections.sort(floors, new Comparator() {
            @Override
            public int compare(Object x, Object y) {
                return compareFloors((Floor)x, (Floor) y);
            }
            public int compareFloors(Floor x, Floor y){ return x.getLevel() < y.getLevel() ? 1 : -1; }
        });
        indexPois(buildingInfo);
    }


    private void indexPois(BuildingInfo buildingInfo) {
        for(Poi p:buildingInfo.getIndoorPOIs()){
            // POIs without a category are not indexed and cannot be found by findPoi.
            if(p.getCategory() != null){
                // The first POI of a code registers its category in categories. Later POIs only
                // add to that code's map, and a repeated POI identifier replaces the earlier
                // entry.
                if(!poisByCategory.containsKey(p.getCategory().getCode())){
                    poisByCategory.put(p.getCategory().getCode(), new HashMap<String, Poi>());
                    categories.add(p.getCategory());
                }
                poisByCategory.get(p.getCategory().getCode()).put(p.getIdentifier(),p);
            }
        }
        Collections.sort(categories,new Comparator() {
            @Override
            public int compare(Object x, Object y) {
                return compareCategories((PoiCategory) x, (PoiCategory) y);
            }
            // Categories with a null code sort first, and the rest sort by code; for example codes
            // "b", null, "a" become null, "a", "b".
            public int compareCategories(PoiCategory x, PoiCategory y){
                if(x.getCode() == null){
                    return -1;
                }else if(y.getCode() == null){
                    return 1;
                }else if(x.getCode().equals(y.getCode())){
                    return 0;
                }
                return x.getCode().compareTo(y.getCode());
            }
        });
        // PoiIconLoader.loadIcons takes the first category without checking, so it is only started
        // for a non-empty list; otherwise the controller is ready at once.
        if(categories.size() > 0){
            PoiIconLoader.IconListener iconListener = new PoiIconLoader.IconListener() {
                @Override
                public void onIconsLoaded(Map<PoiCategory, PoiIconLoader.CategoryIcons> icons) {
                    for(Map.Entry<PoiCategory, PoiIconLoader.CategoryIcons> entry:icons.entrySet()){
                        // storeIcon with true writes slot 0 and with false writes slot 1, matching
                        // getIcon.
                        storeIcon(entry.getKey(), true, entry.getValue().getNormalIcon());
                        storeIcon(entry.getKey(), false, entry.getValue().getSelectedIcon());
                    }
                    // onReady runs before ready is set, so a load() made inside onReady does not
                    // take the fast path.
                    listener.onReady();
                    ready.set(true);
                }
                @Override
                public void onError(String errorMessage) {
                    cancel();
                    listener.onError(errorMessage);
                }
            };
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Integer division runs first, so the size is a tenth of the screen width rounded down
            // to a multiple of 10; for example widths 1080 and 1079 both give 100 pixels.
            int iconSize = (dm.widthPixels / 100) * 10;
            iconLoader.loadIcons(categories,iconSize,iconListener);
        }else{
            listener.onReady();
        }
    }


    /**
     * Locks both the controller and the map, so writes to the icon arrays are serialized.
     */
    private synchronized void storeIcon(PoiCategory category, boolean normal, Bitmap icon){
        synchronized (categoryIcons){
            if(categoryIcons.containsKey(category.getCode())){
                categoryIcons.get(category.getCode())[normal?0:1] = icon;
            }else{
                Bitmap[] icons = new Bitmap[2];
                icons[normal?0:1] = icon;
                categoryIcons.put(category.getCode(),icons);
            }
        }
    }

    /**
     * Detaches each loader that exists, so their pending results are dropped, then clears the
     * loaded data.
     */
    public void cancel(){
        ready.set(false);
        if(listLoader != null)
            listLoader.detach();
        if(buildingLoader != null)
            buildingLoader.detach();
        if(iconLoader != null)
            iconLoader.detach();
        if(floorMapLoader != null)
            floorMapLoader.detach();
        clearData();
    }

    /**
     * eventsByFloor and listLoader keep their values here; load() replaces them itself.
     */
    public void clearData() {
        this.floors = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.categoryIcons = new HashMap<>();
        this.poisByCategory = new HashMap<>();
        this.buildingLoader = null;
        this.floorMapLoader = null;
        this.iconLoader = null;
        buildingInfo = null;
        buildingId = 0;

    }

    public BuildingInfo getBuildingInfo() {
        return this.buildingInfo;
    }

    /**
     * Linear scan returning the first floor with that level, or null when none matches.
     */
    public Floor getFloorByLevel(int floor){
        for(Floor f:floors){
            if(f.getLevel() == floor)
                return f;
        }
        return null;
    }

    public Floor getFloorById(String identifier){
        for(Floor f:floors){
            if(f.getIdentifier().equals(identifier))
                return f;
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect the controller.
     */
    public List<Floor> getFloors() {
        return floors;
    }

    public void loadFloorMap(FloorMapLoader.FloorMapListener listener, int floor){
        Floor f = getFloorByLevel(floor);
        if(f != null){
            // floorMapLoader is created in load(), and floors are filled by setupBuilding, so this
            // depends on a load having reached that step.
            floorMapLoader.loadMap(f, listener);
        }else{
            listener.onError("Floor not found");
        }
    }

    /**
     * Index 0 is the normal icon and 1 the selected one, as written by storeIcon.
     */
    public Bitmap getIcon(PoiCategory category, boolean normal){
        return categoryIcons.get(category.getCode())[normal?0:1];
    }

    public PoiCategory getCategoryByCode(String code){
        for(PoiCategory pc:categories){
            // Compares codes null-safely, so a null code finds the category whose code is null.
            if(pc.getCode() == null ? code == null : pc.getCode().equals(code))
                return pc;
        }
        return null;
    }

    public List<PoiCategory> getCategories(){
        return categories;
    }

    /**
     * Returns a new map, so the caller can change it without affecting the index; an unknown code
     * gives an empty map.
     */
    public Map<String, Poi> getPoisForCategory(String category){
        Map<String, Poi> result = new HashMap<>();
        Map<String, Poi> poiList = poisByCategory.get(category);
        if(poiList != null) {
            result.putAll(poiList);
        }
        return result;
    }

    /**
     * Returns a new set of the category's POIs; a null category or unknown code gives an empty
     * set.
     */
    public Set<Poi> getPois(PoiCategory poiCategory) {
        Set<Poi> pois = new HashSet<>();
        if(poiCategory != null){
            Map<String, Poi> poiList = poisByCategory.get(poiCategory.getCode());
            if(poiList != null) {
                pois.addAll(poiList.values());
            }
        }
        return pois;
    }

    /**
     * Searches every category map in turn and returns the first POI stored under the identifier.
     */
    public Poi findPoi(String id){
        for(Map<String,Poi> map:poisByCategory.values()) {
            if (map.containsKey(id)) {
                return map.get(id);
            }
        }
        return null;

    }


    public int getBuildingId() {
        return buildingId;
    }

    /**
     * Returns null for a floor with no navigation events.
     */
    public Set<ZaltarenEvent> getEventsForFloor(String floorId) {
        return eventsByFloor.get(floorId);
    }

    public interface IndoorMapListener{
        void onReady();
        void onError(String errorMessage);
        void onUnavailable();
    }

}
