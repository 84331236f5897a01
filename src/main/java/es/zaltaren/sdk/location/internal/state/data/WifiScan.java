/*
 * Wraps one Wi-Fi scan, a timestamp and the Android scan results, and turns it into a Reading
 * whose wifi markers hold one sample per usable access point.
 */
package es.zaltaren.sdk.location.internal.state.data;

import android.net.wifi.ScanResult;

import es.zaltaren.sdk.v1.sensor.Sensors;

import java.util.List;

public class WifiScan {
  private static String TAG = "i";
  protected final long timestamp;
  protected final List<ScanResult> results;

  public WifiScan(long timestamp, List<ScanResult> results) {
    this.timestamp = timestamp;
    this.results = results;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public List<ScanResult> getResults() {
    return results;
  }

  public Sensors.Reading toProto() {
    Sensors.Reading.ReadingBuilder rp = Sensors.Reading.newBuilder().setTimestamp(timestamp);
    Sensors.Markers.MarkersBuilder wp = Sensors.Markers.newBuilder();
    int index = 0;
    for (ScanResult result : results) {
      // at most 90 access points go into one reading
      if (index < 90) {
        // Null results or a null BSSID are skipped and do not count toward the limit.
        if (result != null && result.BSSID != null) {
          Sensors.Sample.SampleBuilder builder = Sensors.Sample.newBuilder();

          String bssid = result.BSSID.replace(":", "");
          // The BSSID's hex digits become a number that is stored in the sample's timestamp field,
          // e.g. "ab:cd" gives "abcd" and 43981; non-hex text makes parseLong throw
          // NumberFormatException.
          long mac = Long.parseLong(bssid, 16);

          builder.setTimestamp(mac);
          int signal = result.level;
          signal = Math.abs(signal);
          // The absolute signal level goes in sensorType, e.g. a level of -70 is stored as 70.
          builder.setSensorType(signal);
          Object[] args = new Object[] { mac, result.level, signal };

          wp.addSample(builder);
          index += 1;
        }
      }
    }
    rp.setWifi(wp);
    Sensors.Reading reading = rp.build();
    return reading;
  }

  @Override public String toString() {
    return "";
  }
}
