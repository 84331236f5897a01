package es.zaltaren.sdk.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to control several options in the execution of the outdoor locations.
 */
public class OutdoorLocationOptions implements Parcelable {
    /**
     * This threshold is used when averageSnrThreshold is never called. In that case
     * overrideSnrServervalue stays false.
     */
    public static final float DEFAULT_SNR = 28.0f;
    public static final float MIN_SNR = 10.0f;
    public static final float MAX_SNR = 40.0f;
    /**
     * Start/Stop outdoor localization, instead of the default strategy of just updating the
     * outdoor status at startPositioning
     */
    private boolean continuousMode;

    /**
     * Update interval in seconds
     */
    private int burstInterval;

    /**
     * Considering Average-Signal-Noise-Ratio (ASNR), it will predict if the user is outdoor or not.
     */
    private float averageSnrThreshold;

    /**
     * Ignore the filter server value (If user invoke builder#averageSnrThreshold)
     */
    private boolean overrideSnrServervalue = false;


    /**
     * Copies the builder fields directly. Unlike LocationRequest, nothing is range-checked or
     * dropped here.
     */
    private OutdoorLocationOptions(Builder builder) {
        this.continuousMode = builder.continuousMode;
        this.burstInterval = builder.burstInterval;
        this.averageSnrThreshold = builder.averageSnrThreshold;
        this.overrideSnrServervalue = builder.overrideSnrServervalue;
    }

    /**
     * Builder of {@link OutdoorLocationOptions} instances.
     */
    public static final class Builder {

        private boolean continuousMode = false;
        /**
         * The value is in seconds, not milliseconds, unlike LocationRequest.interval.
         */
        private int burstInterval = 5;
        private float averageSnrThreshold = DEFAULT_SNR;
        private boolean overrideSnrServervalue = false;

        public Builder() {
        }

        /**
         * Constructor to apply existing options to the builder to be able to modify several attributes.
         * @param options to apply as default attributes to build new options.
         */
        public Builder(OutdoorLocationOptions options) {
            this.continuousMode = options.continuousMode;
            this.burstInterval = options.burstInterval;
            this.averageSnrThreshold = options.averageSnrThreshold;
            this.overrideSnrServervalue = options.overrideSnrServervalue;
        }

        /**
         * This allows to start/stop the outdoor localization repeatedly. This allows to estimate the
         * state of the building,gather new samples and then read again the building to find the
         * outdoor state. This could be work for some cases,but it is still a testing functionality.
         *
         * @param continuousMode true if you want to use continuous Mode
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder continuousMode(boolean continuousMode) {
            this.continuousMode = continuousMode;
            return this;
        }

        /**
         * Update interval to get new location
         *
         * @param burstInterval in seconds(default value 5s)
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder burstInterval(int burstInterval) {
            this.burstInterval = burstInterval;
            return this;
        }

        /**
         * Set the average SNR to analyze then the user is possibly outdoor.
         * This also overrides the value provided by the server.
         *
         * @param minSnr in dBW(default value 28 dBW)
         * @return the builder to continue editing buildingIdentifier.
         */
        public Builder averageSnrThreshold(float minSnr) {
            // Setting a threshold also turns on the override. Calling userDefinedThreshold(false)
            // afterwards clears the flag but keeps this value.
            this.averageSnrThreshold = minSnr;
            this.overrideSnrServervalue = true;
            return this;
        }

        /**
         * Ignore the filter server value (If user invoke builder#averageSnrThreshold). By default, it is false
         *
         */
        public Builder userDefinedThreshold(boolean overrideSnrServervalue) {
            // The value is independent of averageSnrThreshold. Setting it to true without a
            // threshold pairs the override with DEFAULT_SNR.
            this.overrideSnrServervalue = overrideSnrServervalue;
            return this;
        }


        /**
         * Returns a new instance of the current OutdoorLocationOptions
         *
         * @return a new instance of the current OutdoorLocationOptions
         */
        public OutdoorLocationOptions build() {
            return new OutdoorLocationOptions(this);
        }

        /**
         * Minimum number of satellites to run the outdoor detector.
         * DEPRECATED: this is not used anymore.
         * @param minSatellites the minimum number of satellites to find to run the algorithm
         * @return a builder to edit new attributes
         */
        @Deprecated
        public Builder minNumberSatellitesToRunDetector(int minSatellites) {
            // This is a no-op kept for callers. The argument is discarded, and the matching getter
            // always returns 0.
            return this;
        }

        /**
         * Minimum percentage of satellites to consider using a satellite to detect if the user
         * is indoor/outdoor.
         * DEPRECATED: this is not used anymore.
         * @param minPercentage the percentage of estimated number of satellites used to use them or not.
         * @return a builder to edit new attributes
         */
        @Deprecated
        public Builder minPercentageToDetectOutdoor (float minPercentage) {
            return this;
        }

        /**
         * Minimum SNR of a satellite to consider illuminating the user.
         * DEPRECATED: this is not used anymore.
         * @param minSnr the minimum signal to noise ratio that satellites must have to be considered
         * @return a builder to edit new attributes
         */
        @Deprecated
        public Builder minSnrToUseSatellite(float minSnr) {
            return this;
        }

    }

    /**
     * @see Builder#continuousMode(boolean)
     */
    public boolean useContinuousMode() {
        return continuousMode;
    }

    /**
     * @see Builder#burstInterval(int)
     */
    public int getBurstInterval() {
        return burstInterval;
    }

    /**
     * @see Builder#averageSnrThreshold(float)
     */
    public float getAverageSnrThreshold() {
        return averageSnrThreshold;
    }


    /**
     * The read order mirrors writeToParcel: byte, int, float, byte. Changing one side alone
     * corrupts every later field.
     */
    protected OutdoorLocationOptions(Parcel in) {
        continuousMode = in.readByte() != 0;
        burstInterval = in.readInt();
        averageSnrThreshold = in.readFloat();
        overrideSnrServervalue = in.readByte() != 0;

    }

    public static final Creator<OutdoorLocationOptions> CREATOR = new Creator<OutdoorLocationOptions>() {
        @Override
        public OutdoorLocationOptions createFromParcel(Parcel in) {
            return new OutdoorLocationOptions(in);
        }

        @Override
        public OutdoorLocationOptions[] newArray(int size) {
            return new OutdoorLocationOptions[size];
        }
    };

    /**
     * Not used anymore.
     * @return always 0
     */
    @Deprecated()
    public int getMinNumberSatellitesToRunDetector() { return 0; }

    /**
     * Not used anymore.
     * @return always 0
     */
    @Deprecated()
    public float getMinPercentageToDetectOutdoor () { return 0f; }

    /**
     * Not used anymore.
     * @return always 0
     */
    @Deprecated()
    public float getMinSnrToUseSatellite () {
        return 0f;
    }

    public boolean overrideSnrServervalue() {
        return overrideSnrServervalue;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OutdoorLocationOptions that = (OutdoorLocationOptions) o;

        if (continuousMode != that.continuousMode) return false;
        if (burstInterval != that.burstInterval) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the zero handling in hashCode.
        if (Float.compare(that.averageSnrThreshold, averageSnrThreshold) != 0)
            return false;
        return overrideSnrServervalue == that.overrideSnrServervalue;
    }

    @Override
    public int hashCode() {
        int result = (continuousMode ? 1 : 0);
        result = 31 * result + burstInterval;
        // +0.0f contributes 0, and -0.0f contributes its non-zero bit pattern, so the hash agrees
        // with the Float.compare check in equals.
        result = 31 * result + (averageSnrThreshold != +0.0f ? Float.floatToIntBits(averageSnrThreshold) : 0);
        result = 31 * result + (overrideSnrServervalue ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OutdoorLocationOptions{" +
                "continuousMode=" + continuousMode +
                ", burstInterval=" + burstInterval +
                ", averageSnrThreshold=" + averageSnrThreshold +
                ", overrideSnrServervalue=" + overrideSnrServervalue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 or 0, and read back with != 0.
        dest.writeByte((byte) (continuousMode ? 1 : 0));
        dest.writeInt(burstInterval);
        dest.writeFloat(averageSnrThreshold);
        dest.writeByte((byte) (overrideSnrServervalue ? 1 : 0));
    }
}
