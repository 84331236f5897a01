package es.zaltaren.sdk.location.internal.state.settings;

/**
 * One camera pose from visual odometry. x, y and z are the translation with the ground plane in x
 * and y, w the yaw angle; the quaternion and translation are also kept under their full names.
 * The no-argument pose is the empty, stopped one.
 */
public final class VisualOdometryPose {

  public enum TrackingStatus {TRACKING, PAUSED, STOPPED}

  public enum Source {NONE, ARCORE}

  public TrackingStatus status = TrackingStatus.STOPPED;
  public long timestamp;
  public float dt;
  public float x;
  public float y;
  public float z;
  public float w;

  public float qCurrentToW;
  public float qCurrentToX;
  public float qCurrentToY;
  public float qCurrentToZ;
  public float tWCurrentX;
  public float tWCurrentY;
  public float tWCurrentZ;
  public float translationStandardDeviation;
  public float visualOdometryEstimateStandardDeviation;
  public Source source = Source.NONE;
  public long fusedSystemTime;

  public VisualOdometryPose() {
  }

  public VisualOdometryPose(TrackingStatus status, long timestamp, float dt, float x, float y,
      float z, float angle, float qw, float qx, float qy, float qz) {
    this.status = status;
    this.timestamp = timestamp;
    this.dt = dt;
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = angle;
    this.qCurrentToW = qw;
    this.qCurrentToX = qx;
    this.qCurrentToY = qy;
    this.qCurrentToZ = qz;
    this.tWCurrentX = x;
    this.tWCurrentY = y;
    this.tWCurrentZ = z;
    this.source = Source.ARCORE;
    this.fusedSystemTime = timestamp;
  }
}
