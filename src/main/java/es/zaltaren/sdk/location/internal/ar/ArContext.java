/*
 * Bundles the Context used to create AR sessions with an EglTextureHelper instance.
 */
package es.zaltaren.sdk.location.internal.ar;

import android.content.Context;

public class ArContext {
    static final String TAG = "c";
    final Context context;
    final EglTextureHelper eglHelper;

    public ArContext(Context context) {
        this.context = context;
        this.eglHelper = new EglTextureHelper();
    }

}
