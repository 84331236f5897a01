/*
 * Carries a point result with a count, distance, message and code, or just a message and code.
 */
package tr.gov.dalrolix.sehirhastaneleri.models.events;

import es.zaltaren.sdk.model.cartography.Point;

public class PointInfoEvent {

    private Point point;
    private Integer count;
    private double distance;
    private String message;
    private int code;

    public PointInfoEvent(Point p, Integer c, double d, String s, int ca) {
        point = p;
        count = c;
        distance = d;
        message = s;
        code = ca;
    }

    /**
     * Message-only form: point and count are null and distance is 0.0, so readers check getPoint()
     * for null to spot it.
     */
    public PointInfoEvent(String s, int cd) {
        point = null;
        count = null;
        distance = 0.0;
        message = s;
        code = cd;
    }

    public Point getPoint() {
        return point;
    }

    public Integer getCount() {
        return count;
    }

    public double getDistance() {
        return distance;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
