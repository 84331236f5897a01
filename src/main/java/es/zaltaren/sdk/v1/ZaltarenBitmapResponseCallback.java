package es.zaltaren.sdk.v1;

import android.graphics.Bitmap;

/**
 * Receives an icon fetched by ZaltarenDataManager.
 */
@Deprecated
public interface ZaltarenBitmapResponseCallback {
    void onSuccess(Bitmap bitmap);

    void onError(ZaltarenDataManagerError error);
}
