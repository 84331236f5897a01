/*
 * Fetches the map image of one floor from the Zaltaren SDK and hands it back as a FloorPlan
 * pairing the floor with the bitmap. Unlike the building loaders, it runs no precondition check. A
 * non-null listener marks a pending load, and a counter tags each request, so only the answer to
 * the newest request still pending reaches the listener. An SDK failure goes to onError with the
 * error message.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.graphics.Bitmap;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.utils.Handler;

import tr.gov.dalrolix.sehirhastaneleri.models.location.FloorPlan;

public class FloorMapLoader {

    private static final String TAG = "f";

    private FloorMapErrorListener listener;

    /**
     * Incremented by each accepted loadMap call; callbacks compare their captured value against
     * it.
     */
    private int requestId;

    public void loadMap(final Floor floor, FloorMapListener listener){
        if(isPending())
            return;
        this.listener = listener;
        // For example, the first load captures id 1. If it is detached and a second load captures
        // 2, the late answer for request 1 fails id == requestId and is dropped.
        final int id = ++requestId;

        ZaltarenSdk.communicationManager().fetchMapFromFloor(floor, new Handler() {
            @Override
            public void onSuccess(Object o){
                handleBitmap((Bitmap)o);
            }
            public void handleBitmap(Bitmap result){
                if(isPending() && id == requestId) {
                    FloorPlan floorPlan = new FloorPlan(floor, result);
                    // The field is typed as the error listener, but loadMap only ever stores a
                    // FloorMapListener, so this cast holds.
                    FloorMapListener listener = (FloorMapListener) FloorMapLoader.this.listener;
                    release();
                    listener.onLoaded(floorPlan);
                }
            }
            @Override
            public void onFailure(es.zaltaren.sdk.error.Error error){
                if(isPending() && id == requestId){
                    FloorMapErrorListener listener = FloorMapLoader.this.listener;
                    release();
                    listener.onError(error.getMessage());
                }
            }
        });
    }

    public void detach(){
        listener = null;
    }

    public boolean isPending(){
        return listener != null;
    }

    public void release(){
        this.listener = null;
    }

    /**
     * onLoaded receives the FloorPlan; errors arrive through the inherited onError.
     */
    public interface FloorMapListener extends FloorMapErrorListener {
        void onLoaded(FloorPlan floorPlan);
    }

    public interface FloorMapErrorListener{
        void onError(String errorMessage);
    }

}
