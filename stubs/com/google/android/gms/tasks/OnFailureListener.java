// Stand-in for Google Play services tasks' OnFailureListener, see README "Stand-ins".
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
