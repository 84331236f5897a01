// Stand-in for Google Play services location's SettingsApi (LocationServices.SettingsApi): checks
// Android's own location providers; when one the requests need is off, the resolution opens the
// system's location settings. See README "Stand-ins".
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Context context = client.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Status status;
        if (manager == null) {
            status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, null);
        } else {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
            for (LocationRequest locationRequest : request.requests) {
                String provider = locationRequest.provider();
                // Each request is judged only by whether its one platform provider is on, and the
                // resolution opens the system's location settings page instead of the library's
                // in-app dialog.
                if (!manager.isProviderEnabled(provider)) {
                    Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                            PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE));
                    break;
                }
            }
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
