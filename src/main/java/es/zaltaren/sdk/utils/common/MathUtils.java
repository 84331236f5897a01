package es.zaltaren.sdk.utils.common;

/**
 * Rounding of the values sent to the server.
 */
public final class MathUtils {

    /** Rounds to the given number of decimals, e.g. round(2, 3.14159) gives 3.14. */
    public static double round(int decimals, double value) {
        double factor = Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }

    /** Coordinates keep 7 decimals (about 1 cm). */
    public static double roundCoordinate(double value) {
        return round(7, value);
    }

    /** Other measures keep 2 decimals. */
    public static double roundValue(double value) {
        return round(2, value);
    }
}
