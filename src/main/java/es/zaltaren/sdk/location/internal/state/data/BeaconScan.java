/*
 * Wraps one BLE scan, a timestamp and the beacons seen, and turns it into a Reading whose BLE
 * samples list holds one entry per beacon.
 */
package es.zaltaren.sdk.location.internal.state.data;

import es.zaltaren.sdk.internal.IdentifierKt;
import es.zaltaren.sdk.v1.sensor.Sensors;
import es.zaltaren.sdk.v1.sensor.Sensors.Reading;
import es.zaltaren.sdk.v1.sensor.Sensors.Reading.ReadingBuilder;
import es.zaltaren.sdk.v1.sensor.Sensors.Sample;
import es.zaltaren.sdk.v1.sensor.Sensors.Sample.SampleBuilder;
import es.zaltaren.sdk.v1.sensor.Sensors.Samples;
import es.zaltaren.sdk.v1.sensor.Sensors.Samples.SamplesBuilder;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public class BeaconScan {
  private static String TAG = "c";
  protected final long timestamp;
  protected final Collection<Beacon> beacons;

  public BeaconScan(long timestamp, Collection<Beacon> beacons) {
    this.timestamp = timestamp;
    // The collection is kept by reference, so later changes to it show up in toProto.
    this.beacons = beacons;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public Collection<Beacon> getBeacons() {
    return beacons;
  }

  /**
   * Each sample's timestamp field carries the combined beacon identifier and its sensorType field
   * the absolute RSSI, e.g. an RSSI of -67 is stored as 67; an empty collection yields a Reading
   * with an empty BLE sample list.
   */
  public Reading toProto() {
    ReadingBuilder rp = Reading.newBuilder().setTimestamp(timestamp);
    SamplesBuilder sp = Samples.newBuilder();
    for (Beacon nbeacon : beacons) {
      SampleBuilder builder = Sample.newBuilder();
      long id = IdentifierKt.combineIdentifier(nbeacon);

      builder.setTimestamp(id);
      int signal = nbeacon.getRssi();
      signal = Math.abs(signal);
      builder.setSensorType(signal);
      Object[] args = new Object[] { id, nbeacon.getRssi(), signal };

      Sample proto = builder.build();
      sp.addSample(proto);
    }

    Sensors.Samples samplesp = sp.build();
    rp.setBle(samplesp);
    Sensors.Reading reading = rp.build();
    return reading;
  }

  @Override public String toString() {
    return "";
  }
}
