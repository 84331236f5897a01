package es.zaltaren.sdk.utils.common;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.location.CartesianCoordinate;

import java.util.List;

/**
 * Point utilities without relying on android api.
 */
public final class PointUtils {
    /**
     * @param route this is the list of points we have to traverse.
     * @return the length of the route.
     */
    public static float pathLength(List<? extends Point> route) {
        // Empty and single-point routes have length 0.
        if (route.isEmpty()) return 0;
        float length = 0;
        CartesianCoordinate lastPos = route.get(0).getCartesianCoordinate();
        for (int i = 1; i < route.size(); i++) {
            CartesianCoordinate currentPos = route.get(i).getCartesianCoordinate();
            // Sums consecutive cartesian distances only. Example: (0,0), (3,4), (3,10) gives 5 + 6
            // = 11.
            length += lastPos.distanceTo(currentPos);
            lastPos = currentPos;
        }
        return length;
    }
}
