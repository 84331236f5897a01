package es.zaltaren.sdk.utils.common;

import android.content.Context;

public final class AppUtils {

    /** The application's package name, which identifies the app in the User-Agent. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
