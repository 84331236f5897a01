/*
 * Turns dead-reckoning poses from the native pedometer into Location broadcasts through a
 * ServerDispatcher. start resets the tracker, initializes native dead reckoning and installs
 * itself as the pedometer's single pose listener. onPose rate-limits incoming poses, converts
 * position and heading with the provider's coordinate converter, and rebuilds the provider's last
 * location with the new position and bearing. All public methods synchronize on the tracker, so
 * pose callbacks, start and stop never interleave.
 */
package es.zaltaren.sdk.v1.nat;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.Angle;
import es.zaltaren.sdk.model.location.CartesianCoordinate;
import es.zaltaren.sdk.model.location.Coordinate;
import es.zaltaren.sdk.model.location.Location;
import es.zaltaren.sdk.v1.provider.ServerDispatcher;

public class PoseTracker implements NativePedometer.PoseListener {


    private static final String TAG = "a";
    private boolean running;
    public NativePedometer pedometer;
    private ServerDispatcher provider;
    public Location lastLocation;

    public PoseTracker(ServerDispatcher provider) {
        this.provider = provider;
    }

    private long lastUpdateMillis;

    public final synchronized void start() {
        // Resetting to 0 guarantees the first pose after start passes the 100 ms check, because
        // now - 0 exceeds 100.
        lastUpdateMillis=0;
        lastLocation=null;

        pedometer = NativePedometer.getInstance();
        pedometer.initDeadReckoning();
        // The listener is set after initDeadReckoning. This replaces any previously registered
        // listener.
        pedometer.listener = this;

        running=true;
    }

    @Override
    public final synchronized void onPose(float x, float y, float heading) {
        long  now = System.currentTimeMillis();
        // Poses arriving 100 ms or less after the last accepted one are discarded entirely. For
        // example, poses at 1000, 1050 and 1101 ms accept the first and the third.
        if (now - lastUpdateMillis > 100) {
            lastUpdateMillis = now;

            if (lastLocation != null) {

                // A pose is skipped if the provider has no location yet, or if x or y is exactly
                // zero.
                if (provider.useDeadReckoning && provider.lastLocation != null && x != 0f && y != 0f) {
                    CartesianCoordinate dr = new CartesianCoordinate(x, y);
                    Coordinate dr_location = provider.coordinateConverter.toCoordinate(dr);
                    Point deadReckoning = new Point(provider.lastLocation.getBuildingIdentifier(), provider.lastLocation.getFloorIdentifier(), dr_location, dr);

                    // heading is in radians. For example, -π/2 gives -90 degrees, which the wrap
                    // below turns into 270.
                    float rawBearing = (float) Math.toDegrees(heading);
                    // The cartesian orientation is the converter's angle for the heading plus 90
                    // degrees, with no wrap into 0–360.
                    Angle cartesianOrientation = Angle.fromDegrees(provider.coordinateConverter.toAngle(Angle.fromRadians(heading)).degrees() + 90f);
                    if ( rawBearing < 0 ) rawBearing += 360;

                    Angle bearing = Angle.fromDegrees(rawBearing);

                    // Building, floor, quality and bearing quality are copied from the provider's
                    // last location; only position and bearing are replaced.
                    Location finalLocation = new Location.Builder(provider.lastLocation)
                            .cartesianBearing(bearing, cartesianOrientation, provider.lastLocation.getBearingQuality())
                            .position(deadReckoning)
                            .quality(provider.lastLocation.getQuality())
                            .build();
                    provider.broadcastLocation(finalLocation);

                }
            }
        }
    }

    public final synchronized void stop() {
        // Calling stop before any start does nothing and leaves running unchanged.
        if (pedometer != null){
            pedometer.stopDeadReckoning();
            running =false;
        }
    }

    public final synchronized  boolean isRunning() {
        return running;
    }
}
