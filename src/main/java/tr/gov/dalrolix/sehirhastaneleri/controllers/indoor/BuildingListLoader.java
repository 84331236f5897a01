/*
 * Fetches the list of buildings from the Zaltaren SDK once AppUtils.checkPreconditions succeeds,
 * and reports the outcome once to a BuildingListListener. The listener field doubles as the
 * pending flag. load() does nothing while it is set. Each result path copies it, clears it with
 * release() and then calls it, so a result that arrives after detach() is dropped. A precondition
 * failure ends in onFailed, an SDK failure in onError with the error message, and success in
 * onLoaded with the buildings copied into a new list.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.content.Context;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.utils.Handler;

import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildingListLoader {

    private BuildingListListener listener;

    public void load(final Context context, BuildingListListener listener){
        // A second load while one is pending is dropped silently, and its listener is never
        // called.
        if(isPending())
            return;
        this.listener = listener;
        AppUtils.checkPreconditions(context, new Callback< Void >() {
            @Override
            public void onSuccess(Void nothing) {
                ZaltarenSdk.communicationManager().fetchBuildings(new Handler() {
                    @Override
                    public void onSuccess(Object o){
                        handleBuildings((Collection<Building>)o);
                    }
                    public void handleBuildings(Collection<Building> result){
                        if(isPending()){
                            // The SDK collection is copied into a new ArrayList so the listener
                            // gets a List it can index and change.
                            List<Building> bs = new ArrayList<>();
                            bs.addAll(result);
                            // The listener is kept in a local before release() clears the field,
                            // so it can still be called, and a new load started from inside the
                            // callback is not refused as pending.
                            BuildingListListener listener = BuildingListLoader.this.listener;
                            release();
                            listener.onLoaded(bs);
                        }
                    }
                    @Override
                    public void onFailure(es.zaltaren.sdk.error.Error error) {
                        if(isPending()){
                            BuildingListListener listener = BuildingListLoader.this.listener;
                            release();
                            listener.onError(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if(isPending()) {
                    BuildingListListener listener = BuildingListLoader.this.listener;
                    release();
                    listener.onFailed();
                }
            }
        });

    }

    /**
     * Only the listener is dropped; no SDK request is cancelled here, and whatever result arrives
     * later is ignored by the isPending() checks.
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
     * onError carries the SDK failure message, and onFailed means the precondition check failed.
     */
    public interface BuildingListListener{
        void onLoaded(List<Building> buildings);
        void onError(String errorMessage);
        void onFailed();
    }

}
