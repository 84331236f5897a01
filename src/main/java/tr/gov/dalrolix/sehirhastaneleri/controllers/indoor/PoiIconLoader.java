/*
 * Fetches two icons per POI category from the Zaltaren SDK, strictly one request at a time. Each
 * SDK callback starts the next request: the selected icon of a category, then its normal icon
 * scaled to a square of the given size, then the next category. When the iterator runs out, the
 * map of CategoryIcons goes to onIconsLoaded, and any failure stops the chain with onError. The
 * result map also acts as the request token, so callbacks from a detached or replaced run stop the
 * chain silently.
 */
package tr.gov.dalrolix.sehirhastaneleri.controllers.indoor;

import android.graphics.Bitmap;

import es.zaltaren.sdk.ZaltarenSdk;
import es.zaltaren.sdk.model.cartography.PoiCategory;
import es.zaltaren.sdk.utils.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PoiIconLoader {

    protected IconListener listener;

    /**
     * Compared by identity in isCurrent(); only callbacks holding this exact map continue the
     * chain.
     */
    private Map<PoiCategory, CategoryIcons> pendingResult;

    public void loadIcons(List<PoiCategory> categories, final int size, IconListener listener){
        if(isPending())
            return;
        this.listener = listener;
        final Map<PoiCategory, CategoryIcons> result = new HashMap<>();
        pendingResult = result;
        final Iterator<PoiCategory> it = categories.iterator();
        // The first category is taken without a hasNext() check, so categories must not be empty.
        PoiCategory category = it.next();
        fetchIcon(true, size, category, it, result);
    }

    /**
     * With two categories A and B, the calls run A selected, A normal, B selected, B normal, then
     * onIconsLoaded; selected picks which of the two icons this step fetches.
     */
    private void fetchIcon(final boolean selected,
                           final int size,
                           final PoiCategory category,
                           final Iterator<PoiCategory> iterator,
                           final Map<PoiCategory, CategoryIcons> result){
        if(selected){
            ZaltarenSdk.communicationManager().fetchPoiCategoryIconSelected(category, new Handler() {
                @Override
                public void onSuccess(Object o){
                handleBitmap((Bitmap)o);
            }
                public void handleBitmap(Bitmap bitmap){
                    if(isCurrent(result)){
                        CategoryIcons icons = new CategoryIcons();
                        icons.setSelectedIcon(bitmap);
                        // The CategoryIcons entry is created at the selected step, and the normal
                        // step for the same category reads it back from result.
                        result.put(category,icons);
                        fetchIcon(false,size,category,iterator,result);
                    }
                }
                @Override
                public void onFailure(es.zaltaren.sdk.error.Error error) {
                    if(isCurrent(result)){
                        IconListener listener = PoiIconLoader.this.listener;
                        release();
                        listener.onError(error.getMessage());
                    }
                }
            });
        }else{
            ZaltarenSdk.communicationManager().fetchPoiCategoryIconNormal(category, new Handler() {
                @Override
                public void onSuccess(Object o) {
                    handleBitmap((Bitmap)o);
                }
                public void handleBitmap(Bitmap bitmap){
                    if(isCurrent(result)){
                        CategoryIcons icons = result.get(category);
                        // Only the normal icon is scaled to size by size, without filtering; the
                        // selected icon is stored as received.
                        icons.setNormalIcon(Bitmap.createScaledBitmap(bitmap,size,size,false));
                        // Either the next category's selected icon is requested, or the chain ends
                        // and the collected result is delivered.
                        if(iterator.hasNext()){
                            PoiCategory category = iterator.next();
                            fetchIcon(true,size,category,iterator,result);
                        }else{
                            IconListener listener = PoiIconLoader.this.listener;
                            release();
                            listener.onIconsLoaded(result);
                        }
                    }
                }
                @Override
                public void onFailure(es.zaltaren.sdk.error.Error error) {
                    if(isCurrent(result)){
                        IconListener listener = PoiIconLoader.this.listener;
                        release();
                        listener.onError(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * True only while a listener is set and the callback belongs to the newest run.
     */
    private boolean isCurrent(Map<PoiCategory, CategoryIcons> result){
        return isPending() && pendingResult == result;
    }

    public boolean isPending(){
        return listener != null;
    }

    public void detach(){
        this.listener = null;
    }

    /**
     * Use this method to mark the task as finished.
     */
    public void release() {
        this.listener = null;
    }

    public interface IconListener{
        void onIconsLoaded(Map<PoiCategory, CategoryIcons> result);
        void onError(String errorMessage);
    }

    /**
     * Pairs the two icons of one category; both stay null until their fetch succeeds.
     */
    public class CategoryIcons{
        private Bitmap normalIcon;
        private Bitmap selectedIcon;

        public void setNormalIcon(Bitmap normalIcon) {
            this.normalIcon = normalIcon;
        }

        public void setSelectedIcon(Bitmap selectedIcon) {
            this.selectedIcon = selectedIcon;
        }

        public Bitmap getNormalIcon() {
            return normalIcon;
        }

        public Bitmap getSelectedIcon() {
            return selectedIcon;
        }
    }
}
