/*
 * Describes one calibration: the building, the floor, four sensor switches and a list of beacon
 * filters. A request is made only through Builder. newBuilder starts a builder from an existing
 * request, so a caller can change a few settings and build a new request. Its fields are final,
 * and build gives each request its own copy of the filter list.
 */
package es.zaltaren.sdk.calibration;

import es.zaltaren.sdk.model.cartography.Building;
import es.zaltaren.sdk.model.cartography.Floor;
import es.zaltaren.sdk.model.location.BeaconFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a calibration records: the floor of a building and which sensors are written.
 */
public class CalibrationRequest {
  private final Building building;
  private final Floor floor;
  private final boolean recordWifi;
  private final boolean recordBle;
  private final boolean recordAcc;
  private final boolean recordGyro;
  private final List<BeaconFilter> beaconFilters;

  private CalibrationRequest(Builder builder) {
    this.building = builder.building;
    this.floor = builder.floor;
    this.recordWifi = builder.recordWifi;
    this.recordBle = builder.recordBle;
    this.recordAcc = builder.recordAcc;
    this.recordGyro = builder.recordGyro;
    // Because the list is copied, later changes to the list given to the builder do not reach this
    // request. A null list makes this copy throw NullPointerException.
    this.beaconFilters = new ArrayList<>(builder.beaconFilters);
  }

  /**
   * Starts a builder with every setting of the request, including its filters. Calling build
   * without changing anything gives an equal request.
   */
  public static Builder newBuilder(CalibrationRequest request) {
    return new Builder(request.building, request.floor).recordWifi(request.recordWifi)
        .recordBle(request.recordBle).recordAcc(request.recordAcc).recordGyro(request.recordGyro)
        .beaconFilters(request.beaconFilters);
  }

  public Building getBuilding() {
    return building;
  }

  public Floor getFloor() {
    return floor;
  }

  public boolean isRecordWifi() {
    return recordWifi;
  }

  public boolean isRecordBle() {
    return recordBle;
  }

  public boolean isRecordAcc() {
    return recordAcc;
  }

  public boolean isRecordGyro() {
    return recordGyro;
  }

  public List<BeaconFilter> getBeaconFilters() {
    // Returns the request's own list, not a copy.
    return beaconFilters;
  }

  /**
   * Wi-Fi and BLE are recorded unless turned off; accelerometer and gyroscope only when turned on.
   */
  public static final class Builder {
    private final Building building;
    private final Floor floor;
    private boolean recordWifi = true;
    private boolean recordBle = true;
    private boolean recordAcc;
    private boolean recordGyro;
    /**
     * beaconFilters replaces this list rather than adding to it. build copies whatever list is
     * held here when it runs.
     */
    private List<BeaconFilter> beaconFilters = new ArrayList<>();

    public Builder(Building building, Floor floor) {
      this.building = building;
      this.floor = floor;
    }

    public Builder recordWifi(boolean recordWifi) {
      this.recordWifi = recordWifi;
      return this;
    }

    public Builder recordBle(boolean recordBle) {
      this.recordBle = recordBle;
      return this;
    }

    public Builder recordAcc(boolean recordAcc) {
      this.recordAcc = recordAcc;
      return this;
    }

    public Builder recordGyro(boolean recordGyro) {
      this.recordGyro = recordGyro;
      return this;
    }

    public Builder beaconFilters(List<BeaconFilter> beaconFilters) {
      // Holds on to the caller's list itself, so changes to it before build show up in the
      // request.
      this.beaconFilters = beaconFilters;
      return this;
    }

    public CalibrationRequest build() {
      // Each call makes a new request with its own filter copy, so one builder can produce several
      // requests.
      return new CalibrationRequest(this);
    }
  }
}
