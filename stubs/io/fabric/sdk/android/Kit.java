// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served), see README "Stand-ins".
package io.fabric.sdk.android;

public abstract class Kit {
}
