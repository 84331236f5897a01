// Stand-in for Google Play services' Result, see README "Stand-ins".
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
