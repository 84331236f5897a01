/*
 * Requests an indoor route to a POI from the Zaltaren directions manager after
 * AppUtils.checkPreconditions succeeds. The route's points become Google Maps polyline and marker
 * options grouped by floor identifier. The two loadRoute overloads differ only in the start, given
 * either as a Location, whose position is reported as the start, or as a Point. Both follow the
 * same rule as the other loaders: one pending request at a time, and a result is delivered only
 * while the listener is set and the request id is still the newest. Markers show the start, each
 * floor change up or down, each arrival on a floor and the destination.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.directions.DirectionsRequest;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.cartography.Poi;
import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.Route;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.utils.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class RouteLoader {

    protected RouteListener listener;

    /**
     * Incremented per accepted request; callbacks compare their captured id with it.
     */
    private int requestId;

    public void loadRoute(final Activity activity,
                          final Map<String,Floor> floors,
                          final Location from,
                          final Poi poi,
                          final boolean accessible,
                          RouteListener listener,
                          final ELanguage language){
        if(isPending()){
            return;
        }
        this.listener = listener;
        final int id = ++requestId;
        AppUtils.checkPreconditions(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DirectionsRequest req = new DirectionsRequest.Builder()
                        .from(from)
                        .to(poi.getPosition())
                        .isAccessible(accessible)
                        .build();
                // The position of the Location is passed on as the start point reported to the
                // listener.
                requestRoute(activity,floors,from.getPosition(),poi,req,language,id);
            }

            @Override
            public void onError(int i, String s) {
                // A failed precondition check ends the request with onFailed.
                if(isPending() && id == requestId){
                    RouteListener listener = RouteLoader.this.listener;
                    release();
                    listener.onFailed();
                }
            }
        });
    }

    public void loadRoute(final Activity activity,
                          final Map<String,Floor> floors,
                          final Point from,
                          final Poi poi,
                          final boolean accessible,
                          RouteListener listener, final ELanguage language){
        if(isPending()){
            return;
        }
        this.listener = listener;
        final int id = ++requestId;
        AppUtils.checkPreconditions(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DirectionsRequest req = new DirectionsRequest.Builder()
                        .from(from,null)
                        .to(poi.getPosition())
                        .isAccessible(accessible)
                        .build();
                requestRoute(activity,floors,from,poi,req,language,id);
            }

            @Override
            public void onError(int i, String s) {
                if(isPending() && id == requestId){
                    RouteListener listener = RouteLoader.this.listener;
                    release();
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Every floor identifier on the route must be a key of floors, since each floor change looks
     * both floors up there.
     */
    private void requestRoute(final Activity activity,
                              final Map<String,Floor> floors,
                              final Point from,
                              final Poi poi,
                              DirectionsRequest request,
                              final ELanguage language,
                              final int id){
        ZaltarenSdk.directionsManager().requestDirections(request, new Handler() {
            @Override
            public void onSuccess(Object o) {
                handleRoute((Route)o);
            }
            public void handleRoute(Route result) {
                // Both maps are keyed by floor identifier. Each floor gets a list holding one PolylineOptions
                // per visit and its MarkerOptions entries.
                Map<String, List<PolylineOptions>> routes = new HashMap<>();
                Map<String,List<MarkerOptions>> markers = new HashMap<>();
                // points must not be empty, because the first point is read without a size check.
                List<Point> points = result.getPoints();
                PolylineOptions poly = new PolylineOptions().color(Color.RED).width(10.0f);

                List<MarkerOptions> ms = new ArrayList<>();

                // The first point opens the first polyline and gets the start marker on its floor.
                poly.add(new LatLng(points.get(0).getCoordinate().getLatitude(), points.get(0).getCoordinate().getLongitude()));
                ms.add(createMarker(points.get(0),AppUtils.drawableToBitmap(activity,30,R.drawable.route_start)));
                List<PolylineOptions> ps = new ArrayList<>();
                ps.add(poly);
                routes.put(points.get(0).getFloorIdentifier(),ps);
                markers.put(points.get(0).getFloorIdentifier(),ms);

                for(int i=1;i<points.size();i++){
                    Point p1 = points.get(i-1);
                    Point p2 = points.get(i);
                    // For example, floors F1, F1, F2, F2, F1 give F1 two polylines, (p0, p1) and
                    // (p4), and F2 one polyline, (p2, p3). F1 gets markers for the start, the move
                    // at p1, the waypoint p4 and the destination. F2 gets markers for the waypoint
                    // p2 and the move at p3.
                    if(!p1.getFloorIdentifier().equals(p2.getFloorIdentifier())){
                        Floor nf = floors.get(p2.getFloorIdentifier());
                        Floor pf = floors.get(points.get(i-1).getFloorIdentifier());
                        // This list always exists, because every floor a point has been on already
                        // has a marker list.
                        List<MarkerOptions> traversedMarkers = markers.get(pf.getIdentifier());
                        // The move marker goes on the last point of the old floor: up when the new
                        // level is higher, otherwise down.
                        if(nf.getLevel() > pf.getLevel()){
                            traversedMarkers.add(createMarker(points.get(i-1),AppUtils.drawableToBitmap(activity,30,R.drawable.route_move_up)));
                        }else{
                            traversedMarkers.add(createMarker(points.get(i-1),AppUtils.drawableToBitmap(activity,30,R.drawable.route_move_down)));
                        }
                        // The new floor starts a fresh polyline at p2, marked with a waypoint
                        // icon.
                        poly = new PolylineOptions().color(Color.RED).width(10.0f);
                        ms = markers.containsKey(p2.getFloorIdentifier()) ? markers.get(p2.getFloorIdentifier()) : new ArrayList<MarkerOptions>();
                        poly.add(new LatLng(p2.getCoordinate().getLatitude(), p2.getCoordinate().getLongitude()));
                        ms.add(createMarker(p2,AppUtils.drawableToBitmap(activity,30,R.drawable.route_waypoint)));
                        ps = routes.containsKey(p2.getFloorIdentifier()) ? routes.get(p2.getFloorIdentifier()) : new ArrayList<PolylineOptions>();
                        ps.add(poly);
                        // A route that returns to an earlier floor adds to the lists from its
                        // earlier visits there.
                        routes.put(p2.getFloorIdentifier(),ps);
                        markers.put(p2.getFloorIdentifier(),ms);
                    }else{
                        // On the same floor, the point is appended to the most recent PolylineOptions for that
                        // floor.
                        List<PolylineOptions> traversedRoutes = routes.get(p2.getFloorIdentifier());
                        traversedRoutes.get(traversedRoutes.size() - 1).add(new LatLng(p2.getCoordinate().getLatitude(), p2.getCoordinate().getLongitude()));
                    }
                }
                // The destination icon goes on the final point's floor. Its text is the POI custom
                // field named by language.toString().
                List<MarkerOptions> traversedMarkers = markers.get(points.get(points.size()-1).getFloorIdentifier());
                MarkerOptions destination = createMarker(points.get(points.size()-1),AppUtils.drawableToBitmap(activity,30,R.drawable.route_destination));
                destination.title(poi.getCustomFields().get(language.toString()));
                traversedMarkers.add(destination);
                // The route is built even after detach(), but it is delivered only while this
                // request is still the pending one.
                if(isPending() && id == requestId){
                    RouteListener listener = RouteLoader.this.listener;
                    release();
                    listener.onRouteReady(from,routes,markers,result);
                }
            }
            @Override
            public void onFailure(es.zaltaren.sdk.error.Error error) {
                if(isPending() && id == requestId){
                    RouteListener listener = RouteLoader.this.listener;
                    release();
                    // onError receives the SDK error's toString() text here, not getMessage().
                    listener.onError(error.toString());
                }
            }
        });
    }

    /**
     * Drops the listener so the pending result is discarded; the directions request itself is not
     * cancelled.
     */
    public void detach(){
        this.listener = null;
    }

    public boolean isPending(){
        return listener != null;
    }

    /**
     * Use this method to mark the task as finished.
     */
    public void release() {
        this.listener = null;
    }

    /**
     * Builds a MarkerOptions from the point's latitude and longitude and the given icon.
     */
    protected MarkerOptions createMarker(Point p, Bitmap icon){
        return new MarkerOptions()
                .position(new LatLng(p.getCoordinate().getLatitude(), p.getCoordinate().getLongitude()))
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    public interface RouteListener{
        /**
         * Both maps are keyed by floor identifier; route is the raw SDK result, and start is the
         * point the route was asked from.
         */
        void onRouteReady(Point start, Map<String,List<PolylineOptions>> polylines,Map<String, List<MarkerOptions>> markers, Route route);
        void onError(String errorMessage);
        void onFailed();
    }

}
