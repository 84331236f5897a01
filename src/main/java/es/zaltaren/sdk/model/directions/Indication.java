package es.zaltaren.sdk.model.directions;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import es.zaltaren.sdk.R;

import java.util.Locale;

/**
 * Indications that are part of a route.
 * They indicate how to arrive to the route destination.
 */
public class Indication implements Parcelable {

    /**
     * EMPTY has INVALID_ACTION and INVALID_ORIENTATION, so isValid() is false; END and CALCULATING
     * are valid because their action is set.
     */
    public static final Indication EMPTY = new Indication.Builder().build();
    public static final Indication END = new Indication.Builder().setInstructionType(Action.END).build();
    public static final Indication CALCULATING = new Indication.Builder().setInstructionType(Action.CALCULATING).build();

    private static final String TAG = Indication.class.getSimpleName();

    public static final Creator<Indication> CREATOR = new Creator<Indication>() {
        @Override
        public Indication createFromParcel(Parcel in) {
            return new Indication(in);
        }

        @Override
        public Indication[] newArray(int size) {
            return new Indication[size];
        }
    };

    private int stepIdxOrigin = 0;
    private int stepIdxDestination = 0;
    /**
     * Type of indication. {@link Action#TURN}, {@link Action#GO_AHEAD} or {@link Action#CHANGE_FLOOR}.
     */
    private Indication.Action indicationType = Action.INVALID_ACTION;
    private Orientation orientationType = Orientation.INVALID_ORIENTATION;
    private double orientation = 0.0;
    private double distance = 0.0;
    private boolean needLevelChange = false;
    private int distanceToNextLevel = 0;
    private Integer nextLevel;


    public Indication() {
    }

    /**
     * A null action or orientation type from the builder leaves the INVALID defaults. Unlike the
     * public constructors, the types are not derived from the orientation angle. nextLevel is kept
     * only when floors change; with distanceToNextLevel 0 it is dropped.
     */
    private Indication(Indication.Builder builder) {
        this.stepIdxOrigin = builder.stepIdxOrigin;
        this.stepIdxDestination = builder.stepIdxDestination;
        if (builder.instructionType != null) this.indicationType = builder.instructionType;
        if (builder.orientationType != null) this.orientationType = builder.orientationType;
        this.orientation = builder.orientation;
        this.distance = builder.distance;
        this.distanceToNextLevel = builder.distanceToNextLevel;
        this.needLevelChange = Math.abs(distanceToNextLevel) != 0;
        this.nextLevel = this.needLevelChange && distanceToNextLevel != 0 ? builder.nextLevel : null;
    }

    /**
     * Merges toChunk into this indication. The destination is toChunk's origin, not its
     * destination. Distances and angles are summed (3.0 m + 2.5 m gives 5.5 m). Action,
     * orientation type and nextLevel come from this indication and are not recomputed from the
     * summed angle.
     */
    public Indication chunk(Indication toChunk) {
        return new Indication.Builder()
                .setStepIdxOrigin(this.getStepIdxOrigin())
                .setStepIdxDestination(toChunk.getStepIdxOrigin())
                .setInstructionType(this.getIndicationType())                       //the action type is the same
                .setDistance(this.getDistance() + toChunk.getDistance())             //accumulate space
                .setOrientation(this.getOrientation() + toChunk.getOrientation())      //accumulate turned angle
                .setOrientationType(this.getOrientationType())               //the orientation type is the same
                .setDistanceToNextLevel(this.getDistanceToNextLevel() + toChunk.getDistanceToNextLevel())
                .setNextLevel(this.getNextLevel())
                .build();
    }

    /**
     * Creates an indication for a floor change or a point
     *
     * @param stepIdxOrigin      The index of the first coordinate in the segment
     * @param orientation        The orientation in relation to the floor map
     * @param distanceToGoal     The distance to the goal of the floor
     * @param distanceToNextCoor The number of floors to change, zero if none
     */
    public Indication(int stepIdxOrigin, double orientation, double distanceToGoal, int distanceToNextCoor) {
        // A single-point indication, so origin and destination are the same step index.
        this.stepIdxOrigin = this.stepIdxDestination = stepIdxOrigin;
        this.distance = distanceToGoal;
        this.distanceToNextLevel = distanceToNextCoor;
        this.needLevelChange = Math.abs(distanceToNextLevel) != 0;
        nextLevel = null;
        // setOrientation also derives indicationType through calculateInstruction, which reads
        // distanceToNextLevel. It must therefore run after that field is set, or a floor change
        // would be classified as a turn.
        setOrientation(orientation);  //must be after setting distanceToNextLevel

    }

    /**
     * Creates an indication for a floor change or a point
     *
     * @param stepIdxOrigin      The index of the first step in the segment
     * @param orientation        The orientation in relation to the floor map
     * @param distanceToGoal     The distance to the goal of the floor
     * @param distanceToNextCoor The number of floors to change, zero if none
     * @param nextLevel          If there is a level change, the floor to go
     */
    public Indication(int stepIdxOrigin, double orientation, double distanceToGoal, int distanceToNextCoor, Integer nextLevel) {
        this(stepIdxOrigin, orientation, distanceToGoal, distanceToNextCoor);
        // nextLevel is stored only when the floor count is non-zero; otherwise it stays null.
        if (needLevelChange && distanceToNextCoor != 0) {
            this.nextLevel = nextLevel;
        }
    }

    /**
     * Returns true if both indications are of the same type and can be chunkable
     */
    public boolean isChunckableWith(Indication indication) {
        // && binds tighter than ||, so there are three alternatives: (1) this is GO_AHEAD or TURN
        // and the other is GO_AHEAD; (2) both are CHANGE_FLOOR and this distance is 0; (3) this is
        // CHANGE_FLOOR, the other is GO_AHEAD, and their combined distance is under 5.
        return ((this.getIndicationType() == Action.GO_AHEAD) ||
                (this.getIndicationType() == Action.TURN)) &&
                (indication.getIndicationType() == Action.GO_AHEAD) ||
                (this.getIndicationType() == Action.CHANGE_FLOOR &&
                        indication.getIndicationType() == Action.CHANGE_FLOOR &&
                        this.getDistance() == 0) ||
                (this.getIndicationType() == Action.CHANGE_FLOOR &&
                        indication.getIndicationType() == Action.GO_AHEAD &&
                        (this.getDistance() + indication.getDistance()) < 5);
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The number of floors to change; positive means going up, negative going down.
     *
     * @return The floors to the next level.
     */
    public int getDistanceToNextLevel() {
        return distanceToNextLevel;
    }

    /**
     * Returns the indication type of the next step.
     *
     * @return The indication type.
     */
    public Action getIndicationType() {
        return indicationType;
    }

    /**
     * Returns the level to change if exists.
     *
     * @return The level to change or null.
     */
    public Integer getNextLevel() {
        return nextLevel;
    }

    /**
     * Returns the turn needed to arrive to the next step in radians.
     * <ul>
     * <li>0 means no need to turn, just go ahead.</li>
     * <li>+ means turn left.</li>
     * <li>- means turn right.</li>
     * </ul>
     *
     * @return The turning angle for the next step in radians.
     */
    public double getOrientation() {
        return orientation;
    }

    /**
     * Returns the orientation type of the turning angle.
     *
     * @return The orientation type.
     */
    public Orientation getOrientationType() {
        return orientationType;
    }

    /**
     * Returns the idx of the destination step to go.
     *
     * @return The destination index.
     */
    public int getStepIdxDestination() {
        return stepIdxDestination;
    }

    /**
     * Returns the idx of the origin step.
     *
     * @return The origin index of the step where the instruction begins.
     */
    public int getStepIdxOrigin() {
        return stepIdxOrigin;
    }

    /**
     * Returns whether needs to change level of the map.
     *
     * @return True if it requires to change a level.
     */
    public boolean isNeededLevelChange() {
        return needLevelChange;
    }

    /**
     * Returns true if indication has been generated correctly. Otherwise will return false.
     *
     * @return True if valid indication.
     */
    public boolean isValid() {
        // False only when both types are invalid; one valid type is enough.
        return !(indicationType == Action.INVALID_ACTION && orientationType == Orientation.INVALID_ORIENTATION);
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Updates needLevelChange but not indicationType. Call setOrientation afterwards to reclassify
     * the action.
     */
    public void setDistanceToNextLevel(int distanceToCoor) {
        this.distanceToNextLevel = distanceToCoor;
        needLevelChange = distanceToCoor != 0;
    }

    /**
     * Radians. Above -π/4 and below π/4 is STRAIGHT. From -π/4 to -3π/4 inclusive is RIGHT, and
     * from π/4 to 3π/4 inclusive is LEFT. Anything beyond ±3π/4 is BACKWARD. For example, 1.0
     * gives LEFT and so TURN. NaN matches no range and stays INVALID_ORIENTATION. The VEER and
     * SHARP types are never produced here.
     */
    public void setOrientation(double orientation) {
        this.orientation = orientation;
        Orientation type = Orientation.INVALID_ORIENTATION;
        if (orientation > -(Math.PI / 4) && orientation < (Math.PI / 4)) {
            type = Orientation.STRAIGHT;
        }

        //we turned right
        if (orientation <= -(Math.PI / 4) && orientation >= -(3 * Math.PI / 4)) {
            type = Orientation.RIGHT;
        }

        //we turned left
        if (orientation >= (Math.PI / 4) && orientation <= (3 * Math.PI / 4)) {
            type = Orientation.LEFT;
        }

        //we definetely turned back
        if (orientation < -(3 * Math.PI / 4) || orientation > (3 * Math.PI / 4)) {
            type = Orientation.BACKWARD;
        }
        orientationType = type;
        indicationType = calculateInstruction(orientationType);
    }

    /**
     * A floor change takes precedence over any orientation.
     */
    private Action calculateInstruction(Orientation orientationType) {
        if (Math.abs(distanceToNextLevel) > 0) {
            return Action.CHANGE_FLOOR;
        } else {
            switch (orientationType) {
                case VEER_RIGHT:
                case RIGHT:
                case SHARP_RIGHT:
                case VEER_LEFT:
                case LEFT:
                case SHARP_LEFT:
                case BACKWARD:
                    return Action.TURN;
                case STRAIGHT:
                    return Action.GO_AHEAD;
                case INVALID_ORIENTATION:
                default:
                    return Action.INVALID_ACTION;
            }
        }
    }

    public void setStepIdxOrigin(int stepIdxOrigin) {
        this.stepIdxOrigin = stepIdxOrigin;
    }

    @Override
    public String toString() {
        return "Indication{" +
                "stepIdxOrigin=" + stepIdxOrigin +
                ", stepIdxDestination=" + stepIdxDestination +
                ", indicationType=" + indicationType +
                ", orientationType=" + orientationType +
                ", orientation=" + orientation +
                ", distance=" + distance +
                ", needLevelChange=" + needLevelChange +
                ", distanceToNextLevel=" + distanceToNextLevel +
                ", nextLevel=" + nextLevel +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Indication that = (Indication) o;

        if (stepIdxOrigin != that.stepIdxOrigin) return false;
        if (stepIdxDestination != that.stepIdxDestination) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits values used in hashCode.
        if (Double.compare(that.orientation, orientation) != 0) return false;
        if (Double.compare(that.distance, distance) != 0) return false;
        if (needLevelChange != that.needLevelChange) return false;
        if (distanceToNextLevel != that.distanceToNextLevel) return false;
        if (indicationType != that.indicationType) return false;
        if (orientationType != that.orientationType) return false;
        return nextLevel != null ? nextLevel.equals(that.nextLevel) : that.nextLevel == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = stepIdxOrigin;
        result = 31 * result + stepIdxDestination;
        result = 31 * result + indicationType.hashCode();
        result = 31 * result + orientationType.hashCode();
        temp = Double.doubleToLongBits(orientation);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (needLevelChange ? 1 : 0);
        result = 31 * result + distanceToNextLevel;
        result = 31 * result + (nextLevel != null ? nextLevel.hashCode() : 0);
        return result;
    }

    /**
     * Parse the indication to text, using the system language of the device.
     *
     * @param context The context of the application.
     * @return The indication in text.
     */
    public String toText(Context context) {
        return toText(context, null);
    }

    /**
     * Parse the indication to text, using the provided language.
     *
     * @param context The context of the application.
     * @param locale  The locale to use in the text indication. If null the default one will be used.
     * @return The indication in text.
     */
    public String toText(Context context, Locale locale) {
        // A locale builds a separate Resources from a copy of the configuration, so the context's
        // own configuration is not altered.
        Resources res;
        if (locale != null) {
            final Resources contextRes = context.getResources();
            AssetManager assets = contextRes.getAssets();
            DisplayMetrics metrics = contextRes.getDisplayMetrics();
            Configuration config = new Configuration(contextRes.getConfiguration());
            config.locale = locale;
            res = new Resources(assets, metrics, config);
        } else {
            res = context.getResources();
        }

        switch (this.getIndicationType()) {
            case CALCULATING:
                return res.getString(R.string.calculating_directions);

            case END:
                return res.getString(R.string.end);

            case TURN:
                // Only RIGHT, LEFT and BACKWARD have a turn phrase; other orientation types add no
                // text.
                String turn = "";
                switch (this.getOrientationType()) {
                    case RIGHT:
                        turn = res.getString(R.string.turn_right);
                        break;
                    case LEFT:
                        turn = res.getString(R.string.turn_left);
                        break;
                    case BACKWARD:
                        turn = res.getString(R.string.turn_around);
                        break;
                }
                // Rounds up: 2.1 m is read as 3 metres. A distance of 0 or less adds no distance
                // phrase.
                int distance = (int) Math.ceil(this.getDistance());
                turn += (this.getDistance() > 0) ? " " + res.getString(R.string.go_ahead2) + " " + res.getQuantityString(R.plurals.metre, distance, distance) : "";
                return turn;

            case GO_AHEAD:
                int goAheadDistance = (int) Math.ceil(this.getDistance());
                return res.getString(R.string.go_ahead1) + " " + res.getQuantityString(R.plurals.metre, goAheadDistance, goAheadDistance);

            case CHANGE_FLOOR:
                String result = "";
                if (this.getNextLevel() != null) {
                    if (this.getDistanceToNextLevel() > 0) {
                        result += res.getString(R.string.go_up_to_floor);
                    } else if (this.getDistanceToNextLevel() < 0) {
                        result += res.getString(R.string.go_down_to_floor);
                    }
                    // The floor string is used as a format pattern with the level as its argument,
                    // formatted in the default locale rather than the requested one.
                    result = String.format(Locale.getDefault(), result, this.getNextLevel());
                } else {
                    if (this.getDistanceToNextLevel() > 0) {
                        result += res.getString(R.string.go_up);
                    } else if (this.getDistanceToNextLevel() < 0) {
                        result += res.getString(R.string.go_down);
                    }

                    // The plural count is the absolute value, so -2 reads as the "down" phrase
                    // plus 2 floors.
                    int floors = Math.abs(this.getDistanceToNextLevel());
                    result += " " + res.getQuantityString(R.plurals.floor, floors, floors);
                    if (this.getDistance() > 0) {
                        int dist = (int) Math.ceil(this.getDistance());
                        result += " " + res.getString(R.string.go_ahead2) + " " + res.getQuantityString(R.plurals.metre, dist, (int) Math.ceil(this.getDistance()));
                    }
                }
                return result;
            default:
                return res.getString(R.string.undefined);
        }
    }

    /**
     * The possible indication types that can be displayed to the user.
     */
    public enum Action {
        /**
         * We are calculating direction.
         */
        CALCULATING,
        /**
         * Invalid Action
         */
        INVALID_ACTION,
        /**
         * The user needs to perform a turn, described in the direction.
         */
        TURN,
        /**
         * The user needs to advance a certain number of meters to reach a step.
         */
        GO_AHEAD,
        /**
         * The user needs to change to another floor on the current building.
         */
        CHANGE_FLOOR,
        /**
         * It denotes that it is the end of the route.
         */
        END,
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stepIdxOrigin);
        dest.writeInt(this.stepIdxDestination);
        // Enums are written by ordinal, with -1 for null. Reordering Action or Orientation changes
        // the meaning of parcelled values.
        dest.writeInt(this.indicationType == null ? -1 : this.indicationType.ordinal());
        dest.writeInt(this.orientationType == null ? -1 : this.orientationType.ordinal());
        dest.writeDouble(this.orientation);
        dest.writeDouble(this.distance);
        dest.writeByte(this.needLevelChange ? (byte) 1 : (byte) 0);
        // nextLevel is written last and may be null.
        dest.writeInt(this.distanceToNextLevel);
        dest.writeValue(this.nextLevel);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. -1 maps back to the
     * INVALID constants.
     */
    protected Indication(Parcel in) {
        this.stepIdxOrigin = in.readInt();
        this.stepIdxDestination = in.readInt();
        int tmpIndicationType = in.readInt();
        this.indicationType = tmpIndicationType == -1 ? Action.INVALID_ACTION : Action.values()[tmpIndicationType];
        int tmpOrientationType = in.readInt();
        this.orientationType = tmpOrientationType == -1 ? Orientation.INVALID_ORIENTATION : Orientation.values()[tmpOrientationType];
        this.orientation = in.readDouble();
        this.distance = in.readDouble();
        this.needLevelChange = in.readByte() != 0;
        this.distanceToNextLevel = in.readInt();
        this.nextLevel = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Builder for indications.
     */
    public static class Builder {
        /**
         * Types left unset stay null and become the INVALID defaults in build().
         */
        private int stepIdxOrigin;
        private int stepIdxDestination;
        private Action instructionType;
        private Orientation orientationType;
        private double orientation;
        private double distance;
        private int distanceToNextLevel;
        private Integer nextLevel;


        public Indication build() {
            return new Indication(this);
        }

        public Builder setDistance(double distance) {
            this.distance = distance;
            return this;
        }

        public Builder setDistanceToNextLevel(int distanceToNextLevel) {
            this.distanceToNextLevel = distanceToNextLevel;
            return this;
        }

        public Builder setInstructionType(Action instructionType) {
            this.instructionType = instructionType;
            return this;
        }

        public Builder setNextLevel(Integer nextLevel) {
            this.nextLevel = nextLevel;
            return this;
        }

        public Builder setOrientation(double orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setOrientationType(Orientation orientationType) {
            this.orientationType = orientationType;
            return this;
        }

        public Builder setStepIdxDestination(int stepIdxDestination) {
            this.stepIdxDestination = stepIdxDestination;
            return this;
        }

        public Builder setStepIdxOrigin(int stepIdxOrigin) {
            this.stepIdxOrigin = stepIdxOrigin;
            return this;
        }

    }

    /**
     * Enum of the possible Orientation of the turn
     */
    public enum Orientation {
        /**
         * Ordinal positions are written to parcels; keep this order stable.
         */
        INVALID_ORIENTATION,
        STRAIGHT,
        VEER_RIGHT,
        RIGHT,
        SHARP_RIGHT,
        VEER_LEFT,
        LEFT,
        SHARP_LEFT,
        BACKWARD
    }


}
