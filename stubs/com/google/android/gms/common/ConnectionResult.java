// Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services-basement), see README "Stand-ins".
package com.google.android.gms.common;

public final class ConnectionResult {
}
