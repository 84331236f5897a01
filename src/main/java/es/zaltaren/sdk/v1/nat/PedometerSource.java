package es.zaltaren.sdk.v1.nat;

import es.zaltaren.sdk.location.internal.state.data.ImuSample;

/**
 * Interface that declares the methods to interact with the pedometer.
 */
public interface PedometerSource {
    void stop();

    boolean isPhoneInHand();

    ImuSample readSample();

    /**
     * Available motion modes
     * Modes supported by this source
     */
    final class MotionModeId {
        /**
         * Ids differ from the char codes NativePedometer uses.
         */
        static public final int FOOT = 1;
        static public final int CAR = 2;

        /** Array with all motion modes available */
        private static final int[] VALUES = {FOOT, CAR};

        /**
         * Returns a copy of the array with all motion modes available.
         */
        static public int[] values() {
            // Returns a copy so callers cannot alter the shared array.
            return VALUES.clone();
        }

        private MotionModeId() {
        }
    }

}
