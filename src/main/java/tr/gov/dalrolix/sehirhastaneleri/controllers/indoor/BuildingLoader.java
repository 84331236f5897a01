/*
 * Fetches the BuildingInfo of one building from the Zaltaren SDK after AppUtils.checkPreconditions
 * succeeds, and reports the result once to a BuildingLoadListener. As in the building list loader,
 * a non-null listener means a load is pending, and each result path clears it with release()
 * before calling it. A fresh token object per load guards the SDK callbacks, so a late answer from
 * a detached earlier load cannot be handed to the listener of a later one. Precondition failure
 * ends in onFailed, SDK failure in onError with the message, and success in onLoaded.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.content.Context;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.BuildingInfo;
import es.zaltaren.sdk.utils.Handler;

import tr.gov.dalrolix.sehirhastaneleri.models.callbacks.Callback;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AppUtils;

public class BuildingLoader {

    protected BuildingLoadListener listener;
    /**
     * Holds the token of the newest load, and is compared by identity in the SDK callbacks.
     */
    private Object currentLoad;

    public void load(final Context context, final Building building, BuildingLoadListener listener) {
        if(isPending())
            return;
        this.listener = listener;
        // For example, load A is detached and load B starts, so currentLoad now holds B's token.
        // When A's SDK answer arrives, currentLoad == loadToken is false for A's handler and the
        // answer is dropped.
        final Object loadToken = new Object();
        this.currentLoad = loadToken;
        AppUtils.checkPreconditions(context, new Callback< Void >() {
            @Override
            public void onSuccess(Void nothing) {
                ZaltarenSdk.communicationManager().fetchBuildingInfo(building, new Handler() {
                    @Override
                    public void onSuccess(Object o){
                        handleInfo((BuildingInfo)o);
                    }
                    public void handleInfo(BuildingInfo buildingInfo){
                        if(isPending() && currentLoad == loadToken){
                            // The local copy lets the listener be called after release() has
                            // cleared the field.
                            BuildingLoadListener listener = BuildingLoader.this.listener;
                            release();
                            listener.onLoaded(buildingInfo);
                        }
                    }
                    @Override
                    public void onFailure(es.zaltaren.sdk.error.Error error) {
                        if(isPending() && currentLoad == loadToken) {
                            BuildingLoadListener listener = BuildingLoader.this.listener;
                            release();
                            listener.onError(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if(isPending()) {
                    BuildingLoadListener listener = BuildingLoader.this.listener;
                    release();
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Dropping the listener makes isPending() false, so every later callback of the running load
     * is ignored.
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


    public interface BuildingLoadListener{
        void onLoaded(BuildingInfo result);
        void onError(String errorMessage);
        void onFailed();
    }

}
