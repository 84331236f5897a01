/*
 * Holds one satellite's reading from a GNSS status event and can be passed in a Parcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with booleans as
 * single bytes, so adding or moving a field means changing both together.
 */
package es.zaltaren.sdk.location.internal.f.gps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains data from an observation + satellite.
 */
public final class SatelliteInfo implements Parcelable {
  /**
   * Unix timestamp in millis in which the observation was recorded.
   */
  private final long timestamp;
  /**
   * Signal to noise ratio.
   */
  public final float snr;
  /**
   * True when the satellite was used in the position fix of that status event.
   */
  public final boolean usedInFix;
  private final float azimuth;
  private final float elevation;
  /**
   * The tracker fills this with the satellite's SVID, converted to a float.
   */
  public final float prn;
  private final boolean hasAlmanac;
  private final boolean hasEphemeris;

  protected SatelliteInfo(Parcel in) {
    timestamp = in.readLong();
    snr = in.readFloat();
    usedInFix = in.readByte() != 0;
    azimuth = in.readFloat();
    elevation = in.readFloat();
    prn = in.readFloat();
    hasAlmanac = in.readByte() != 0;
    hasEphemeris = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(timestamp);
    dest.writeFloat(snr);
    dest.writeByte((byte) (usedInFix ? 1 : 0));
    dest.writeFloat(azimuth);
    dest.writeFloat(elevation);
    dest.writeFloat(prn);
    dest.writeByte((byte) (hasAlmanac ? 1 : 0));
    dest.writeByte((byte) (hasEphemeris ? 1 : 0));
  }

  @Override
  public int describeContents() {
    // Holds no file descriptors, so no special content flags are reported.
    return 0;
  }

  public static final Creator<SatelliteInfo> CREATOR = new Creator<SatelliteInfo>() {
    @Override
    public SatelliteInfo createFromParcel(Parcel in) {
      return new SatelliteInfo(in);
    }

    @Override
    public SatelliteInfo[] newArray(int size) {
      return new SatelliteInfo[size];
    }
  };

  @Override
  public String toString() {
    // Returns empty text, so logging an instance shows none of its fields.
    return "";
  }

  /**
   * Parameter order differs from the parcel order: usedInFix comes last here but third in the
   * parcel.
   */
  public SatelliteInfo(
      long timestamp,
      float snr,
      float azimuth,
      float elevation,
      float prn,
      boolean hasAlmanac,
      boolean hasEphemeris,
      boolean usedInFix) {
    this.timestamp = timestamp;
    this.snr = snr;
    this.usedInFix = usedInFix;
    this.azimuth = azimuth;
    this.elevation = elevation;
    this.prn = prn;
    this.hasAlmanac = hasAlmanac;
    this.hasEphemeris = hasEphemeris;
  }
}
