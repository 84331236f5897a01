/*
 * Reads the API user and key from the application's manifest meta-data and wraps them in
 * ApiCredentials. It returns null when the meta-data bundle or either value is missing, or when
 * the package lookup fails.
 */
package es.zaltaren.sdk.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import es.zaltaren.sdk.communication.data.auth.ApiCredentials;

public class ApiCredentialsReader {
    private static final String TAG = "j";

    public static ApiCredentials readApiCredentials(Context context){
        try {
            // Switching to the application context makes the lookup use the app's own package
            // name, whichever context is passed.
            context = context.getApplicationContext();
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            if (metaData == null) return null;
            String userName = metaData.getString("es.zaltaren.sdk.API_USER");
            String apiKey = metaData.getString("es.zaltaren.sdk.API_KEY");
            if(userName == null || apiKey == null) return null;
            return new ApiCredentials(userName, apiKey);

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
