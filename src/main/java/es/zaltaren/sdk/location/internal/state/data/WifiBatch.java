/*
 * Mutable, initially empty list of Marker messages collected as one batch.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.v1.sensor.Sensors.Marker;

import java.util.ArrayList;
import java.util.List;

public final class WifiBatch {
  public List<Marker> items = new ArrayList<Marker>();
}
