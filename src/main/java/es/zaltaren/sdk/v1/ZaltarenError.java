package es.zaltaren.sdk.v1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.utils.common.DeviceUtils;

/**
 * Indoor Locator Errors.
 */
@Deprecated  public class ZaltarenError implements Parcelable {

  /**
   * Errors related to the BLE Scanner
   */
  /** Bluetooth is disabled*/
  public static final int BT_NOT_AVAILABLE = 1001;

  /**
   * Errors related to the security status
   */
  /** Localization is off*/
  public static final int LOCALIZATION_IS_OFF = 2001;
  /** User has not granted required permission.*/
  public static final int MISSING_LOCATION_PERMISSION = 2002;
  /** User has not granted the fine location permission.*/
  public static final int MISSING_FINE_LOCATION_PERMISSION = 2003;

  /**
   * Errors related to the Connectivity
   */
  /**Network connection is disabled*/
  public static final int INTERNET_NOT_AVAILABLE = 3001;

  /**
   * Errors related to the location process
   */
  /**Building has no calibration*/
  public static final int BUILDING_WITH_NO_CALIBRATIONS = 5002;
  /**User isn't in a building*/
  public static final int USER_NOT_IN_BUILDING = 5001;

  /**
   * Errors related to the fusion service status
   */
  /**Magnetometer needs calibration*/
  public static final int NEED_TO_CALIBRATE_MAG = 6001;
  /**Magnetometer doesn't need calibration*/
  public static final int NO_NEED_TO_CALIBRATE_MAG = 6002;
  /**Service won't use compass**/
  public static final int COMPASS_NOT_USED = 6003;
  /**Service will use compass**/
  public static final int COMPASS_USED = 6004;

  /**
   * Errors related to the model download.
   */
  public static final int MODEL_DOWNLOAD_ERROR = 7001;


  /**
   * Errors related to service status
   */
  public static final int SERVICE_ALREADY_RUNNING_ERROR = 8001;
  public static final int USER_WITHOUT_BUILDINGS = 8002;

  /**
   * Parameters Errors
   */
  public static final int INVALID_PARAMETERS = 9001;

  @Deprecated
  public enum ErrorType {
    WARNING, CRITICAL
  }

  /**
   * This holds one of the codes above, and the thousands digit gives the group. For example, 5002
   * is a location-process error and 8002 a service-status error.
   */
  public int errorId;
  public String type = "";
  public String name = "";
  public String description = "";
  public Bundle extras = new Bundle();

  public ZaltarenError() {
  }

  /**
   * Fields are read in exactly the order writeToParcel writes them: errorId, type, name,
   * description, extras. Changing one order without the other corrupts every field after the
   * change.
   */
  protected ZaltarenError(Parcel in) {
    this.errorId = in.readInt();
    this.type = in.readString();
    this.name = in.readString();
    this.description = in.readString();
    // The class's own loader is passed so the Bundle's values can be unmarshalled. If a null
    // bundle was written, extras comes back null.
    this.extras = in.readBundle(getClass().getClassLoader());
  }

  @Override public int describeContents() {
    // No file descriptors are written, so this returns 0.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ZaltarenError error = (ZaltarenError) o;
    if (errorId != error.errorId) return false;
    // The fields are public and readString can yield null, so every comparison here is null-safe.
    if (type != null ? !type.equals(error.type) : error.type != null) return false;
    if (name != null ? !name.equals(error.name) : error.name != null) return false;
    if (description != null ? !description.equals(error.description) : error.description != null)
      return false;
    // Bundle has no value equality of its own, so extras are compared through
    // DeviceUtils.bundlesEqual.
    return DeviceUtils.bundlesEqual(extras, error.extras);
  }

  @Override
  public int hashCode() {
    // This is the usual 31-based combination, and null fields contribute 0.
    int result = errorId;
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    // Bundle has no value-based hash, so extras contribute nothing here.
    result = 31 * result;
    return result;
  }

  @Override public String toString() {
    return "ZaltarenError{"
        + "errorId="
        + errorId
        + ", type='"
        + type
        + '\''
        + ", name='"
        + name
        + '\''
        + ", description='"
        + description
        + '\''
        + ", extras="
        + extras
        + '}';
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.errorId);
    dest.writeString(this.type);
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeBundle(this.extras);
  }

  public static final Parcelable.Creator<ZaltarenError> CREATOR =
      new Parcelable.Creator<ZaltarenError>() {
        @Override public ZaltarenError createFromParcel(Parcel in) {
          return new ZaltarenError(in);
        }

        @Override public ZaltarenError[] newArray(int size) {
          return new ZaltarenError[size];
        }
      };
}
