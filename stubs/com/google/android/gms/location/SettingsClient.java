// Stand-in for Google Play services location's SettingsClient (the code only keeps one), see README "Stand-ins".
package com.google.android.gms.location;

public final class SettingsClient {
    SettingsClient() {
    }
}
