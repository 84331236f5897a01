// Stand-in for ARCore (com.google.ar:core, not served): the device is reported as not supporting
// AR, so no session is ever created. See README "Stand-ins".
package com.google.ar.core;

/** Never created: the stand-in session has no poses. */
public abstract class Pose {

    public abstract float tx();

    public abstract float ty();

    public abstract float tz();

    public abstract float qx();

    public abstract float qy();

    public abstract float qz();

    public abstract float qw();
}
