/*
 * Models one step of a route as an edge between two Points, carrying its own length, the distance
 * left to the goal, the distance to the next floor change and first/last flags. Steps are made
 * through the nested Builder, where every field left null keeps the class default. When no
 * distance is given, it is derived from the Cartesian coordinates of the two ends.
 * Builder(RouteStep) copies a step so a modified copy can be built. Steps cross Android Parcels,
 * so writeToParcel must write fields in the same order the Parcel constructor reads them.
 */
package es.zaltaren.sdk.model.directions;

import android.os.Parcel;
import android.os.Parcelable;

import es.zaltaren.sdk.model.cartography.Point;
import es.zaltaren.sdk.model.directions.graph.Edge;

/**
 * Model class that represents a step of a route in a building.
 */
public class RouteStep implements Parcelable, Edge<Point> {

    /**
     * Id a step keeps when Builder.id is never called; such a step is never marked first, because
     * first requires id 1.
     */
    public static final int EMPTY_ID = 0;

    /**
     * Shared step built with no Builder field set: both ends are Point.EMPTY_INDOOR, the id is 0,
     * and its distance is computed from those two default points.
     */
    public final static RouteStep EMPTY = new RouteStep.Builder().build();

    /**
     * Factory Android uses to rebuild steps from a Parcel; it delegates to the private Parcel
     * constructor.
     */
    public final static Parcelable.Creator<RouteStep> CREATOR = new Parcelable.Creator<RouteStep>() {
        @Override public RouteStep createFromParcel(Parcel source) {
            return new RouteStep(source);
        }

        @Override public RouteStep[] newArray(int size) {
            return new RouteStep[size];
        }
    };

    private static final String TAG = RouteStep.class.getSimpleName();

    /**
     * Identifier of the step in the route.
     */
    private int stepId = EMPTY_ID;

    /**
     * Point where the step begins.
     */
    private Point from = Point.EMPTY_INDOOR;

    /**
     * Point where the step end.
     */
    private Point to = Point.EMPTY_INDOOR;

    /**
     * Distance of the step route from its beginning to its end.
     */
    private double distance;

    /**
     * Distance of the step route from its beginning to the route goal.
     */
    private double distanceToGoal = 0.0;

    /**
     * Distance of the step route from its end to the first floor change in the route.
     */
    private double distanceToFloorChange;

    /**
     * Flag that indicates if the step is the first step in the route.
     */
    private boolean first;

    /**
     * Flag that indicates if the step is the last step in the route.
     */
    private boolean last = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later field. Any nonzero byte reads back as true.
     */
    private RouteStep(Parcel in) {
        stepId = in.readInt();
        from = in.readParcelable(Point.class.getClassLoader());
        to = in.readParcelable(Point.class.getClassLoader());
        distance = in.readDouble();
        distanceToGoal = in.readDouble();
        distanceToFloorChange = in.readDouble();
        first = in.readByte() != 0;
        last = in.readByte() != 0;
    }

    /**
     * A null Builder field means "not set" and leaves the field initializer in place, so a partly
     * filled builder still yields a usable step.
     */
    private RouteStep(Builder builder) {
        if (builder.stepId != null) {
            stepId = builder.stepId;
        }
        if (builder.from != null) {
            from = builder.from;
        }
        if (builder.to != null) {
            to = builder.to;
        }
        // When no explicit distance is set, it is computed from the ends after null ends were
        // replaced by Point.EMPTY_INDOOR, so the end assignments must stay above this block.
        if (builder.distance != null) {
            distance = builder.distance;
        } else {
            distance = from.getCartesianCoordinate()
                    .distanceTo(to.getCartesianCoordinate());
        }
        // The builder's distanceToEnd becomes distanceToGoal.
        if (builder.distanceToEnd != null) {
            distanceToGoal = builder.distanceToEnd;
        }
        if (builder.distanceToFloorChange != null) {
            distanceToFloorChange = builder.distanceToFloorChange;
        }
        // first is not taken from the builder but recomputed from the id on every build, so only a
        // step with id 1 is first.
        first = stepId == 1;
        if (builder.isLast != null) {
            last = builder.isLast;
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Compares every field; Double.compare treats NaN as equal to NaN and 0.0 as different from
     * -0.0, matching hashCode's use of doubleToLongBits.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteStep step = (RouteStep) o;

        if (stepId != step.stepId) return false;
        if (Double.compare(step.distance, distance) != 0) return false;
        if (Double.compare(step.distanceToGoal, distanceToGoal) != 0) return false;
        if (Double.compare(step.distanceToFloorChange, distanceToFloorChange) != 0) return false;
        if (first != step.first) return false;
        if (last != step.last) return false;
        if (from != null ? !from.equals(step.from) : step.from != null) return false;
        return to != null ? to.equals(step.to) : step.to == null;
    }

    /**
     * Boxes the primitive distance to satisfy the Double return type of Edge.
     */
    @Override public Double getDistance() {
        return distance;
    }

    public Double getDistanceToFloorChange() {
        return distanceToFloorChange;
    }

    public double getDistanceToGoal() {
        return distanceToGoal;
    }

    @Override public Point getFrom() {
        return from;
    }

    /**
     * @return the identifier of this step in the route.
     */
    public int getId() {
        return stepId;
    }

    @Override public Point getTo() {
        return to;
    }

    /**
     * Compares the floor identifiers of the start and end points with equals; different
     * identifiers mean the step changes floor.
     */
    public boolean hasFloorChange() {
        return !getFrom().getFloorIdentifier().equals(getTo().getFloorIdentifier());
    }

    /**
     * Mixes the same fields equals compares, using the multiplier 31; each double is folded to an
     * int by XORing the high and low 32 bits of its bit pattern.
     */
    @Override public int hashCode() {
        int result = stepId;
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (to != null ? to.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distanceToGoal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distanceToFloorChange);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (first ? 1 : 0);
        result = 31 * result + (last ? 1 : 0);
        return result;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    @Override public String toString() {
        return "RouteStep{"
                + "id=" + stepId
                + ", from=" + from
                + ", to=" + to
                + ", distance=" + distance
                + ", distanceToGoal=" + distanceToGoal
                + ", distanceToFloorChange=" + distanceToFloorChange
                + ", isFirst=" + first
                + ", isLast=" + last
                + '}';
    }

    /**
     * Write order must match the Parcel constructor; each boolean is stored as one byte, 1 or 0.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stepId);
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeDouble(distance);
        dest.writeDouble(distanceToGoal);
        dest.writeDouble(distanceToFloorChange);
        dest.writeByte(first ? (byte) 1 : 0);
        dest.writeByte(last ? (byte) 1 : 0);
    }

    /**
     * Fields are boxed so that null can mark "not set", which the RouteStep constructor tells
     * apart from 0 or false.
     */
    public static final class Builder {

        private Integer stepId;

        private Point from;

        private Point to;

        private Double distance;

        private Double distanceToEnd;

        private Double distanceToFloorChange;

        private Boolean isLast;

        public Builder() {
        }

        /**
         * Copies every stored field except first, which build recomputes from the copied id.
         */
        public Builder(RouteStep step) {
            stepId = step.stepId;
            from = step.from;
            to = step.to;
            distance = step.distance;
            distanceToEnd = step.distanceToGoal;
            distanceToFloorChange = step.distanceToFloorChange;
            isLast = step.last;
        }

        public RouteStep build() {
            return new RouteStep(this);
        }

        public Builder distance(double distance) {
            this.distance = distance;
            return this;
        }

        public Builder distanceToEnd(double distanceToEnd) {
            this.distanceToEnd = distanceToEnd;
            return this;
        }

        /**
         * Passing null clears the value, so the built step keeps the default 0.0.
         */
        public Builder distanceToFloorChange(Double distanceToFloorChange) {
            this.distanceToFloorChange = distanceToFloorChange;
            return this;
        }

        public Builder from(Point from) {
            this.from = from;
            return this;
        }

        public Builder id(int id) {
            this.stepId = id;
            return this;
        }

        public Builder isLast(boolean isLast) {
            this.isLast = isLast;
            return this;
        }

        public Builder to(Point to) {
            this.to = to;
            return this;
        }
    }

}
