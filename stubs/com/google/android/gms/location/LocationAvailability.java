// Stand-in for Google Play services location's LocationAvailability, see README "Stand-ins".
package com.google.android.gms.location;

public final class LocationAvailability {
}
