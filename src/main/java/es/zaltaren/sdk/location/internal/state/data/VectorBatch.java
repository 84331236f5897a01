/*
 * Mutable, initially empty list of Tag messages collected as one batch.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.v1.sensor.Sensors.Tag;

import java.util.ArrayList;
import java.util.List;

public final class VectorBatch {
  public List<Tag> items = new ArrayList<Tag>();
}
