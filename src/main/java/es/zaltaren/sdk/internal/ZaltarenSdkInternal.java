/*
 * Each static getter forwards straight to the matching SdkRegistry call with no caching or checks,
 * so what it returns, even before the registry is set up, is whatever SdkRegistry returns.
 */
package es.zaltaren.sdk.internal;

import android.content.Context;

import es.zaltaren.sdk.communication.data.ApiClient;
import es.zaltaren.sdk.internal.db.ModelApDao;

/**
 * Static access for the SDK's own packages to the services kept in {@link SdkRegistry}.
 */
public final class ZaltarenSdkInternal {

    /**
     * Private so the class is never instantiated.
     */
    private ZaltarenSdkInternal() {
    }

    public static InternalOptions getOptions() {
        return SdkRegistry.getOptions();
    }

    public static String getAppId() {
        return SdkRegistry.getAppId();
    }

    public static Context getContext() {
        return SdkRegistry.getContext();
    }

    public static ApiClient getClient() {
        return SdkRegistry.getClient();
    }

    public static ModelApDao modelApsDao() {
        return SdkRegistry.getSecondaryDatabase();
    }
}
