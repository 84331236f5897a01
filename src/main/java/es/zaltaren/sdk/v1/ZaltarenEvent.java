/*
 * Immutable building event that can travel through a Parcel. CREATOR reads the fields in the order
 * writeToParcel writes them, with the custom-field map last. The constructor keeps the given map
 * without copying it, and getCustomFields returns that same map.
 */
package es.zaltaren.sdk.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of a building: a circle of the given radius around (x, y) on a floor, with the HTML to
 * show when the user enters it and the custom fields the dashboard gives it.
 */
public class ZaltarenEvent implements Parcelable {

    public static final Creator<ZaltarenEvent> CREATOR = new Creator<ZaltarenEvent>() {
        @Override
        public ZaltarenEvent createFromParcel(Parcel in) {
            // The map is created first because readMap fills the map it is given; its values are
            // loaded with String's class loader.
            Map<String, String> customFields = new HashMap<>();
            // The order of these reads must match writeToParcel: id, floor id, x, y, radius, html,
            // then the map. A change on one side alone shifts every later field.
            long id = in.readLong();
            long floorId = in.readLong();
            double x = in.readDouble();
            double y = in.readDouble();
            double radius = in.readDouble();
            String html = in.readString();
            in.readMap(customFields, String.class.getClassLoader());
            return new ZaltarenEvent(id, floorId, x, y, radius, html, customFields);
        }

        @Override
        public ZaltarenEvent[] newArray(int size) {
            return new ZaltarenEvent[size];
        }
    };

    private final long id;
    private final long floorId;
    private final double x;
    private final double y;
    private final double radius;
    private final String html;
    private final Map<String, String> customFields;

    public ZaltarenEvent(long id, long floorId, double x, double y, double radius, String html,
                         Map<String, String> customFields) {
        this.id = id;
        this.floorId = floorId;
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.html = html;
        this.customFields = customFields;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the same floorId under the v1 getter name.
     */
    public long getFloor_id() {
        return floorId;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getRadius() {
        return radius;
    }

    public String getHtml() {
        return html;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order has to be made in createFromParcel too.
        dest.writeLong(id);
        dest.writeLong(floorId);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(radius);
        dest.writeString(html);
        dest.writeMap(customFields);
    }
}
