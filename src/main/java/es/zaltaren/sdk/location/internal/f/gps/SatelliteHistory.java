/*
 * Ordered list of satellite snapshots, oldest first, which the tracker caps at ten.
 */
package es.zaltaren.sdk.location.internal.f.gps;

import java.util.ArrayList;

public final class SatelliteHistory {
  ArrayList<Observation> snapshots = new ArrayList<>();
}
