package es.zaltaren.sdk.internal.device;

/**
 * The location mode the device runs in, read from which platform providers are enabled.
 */
public enum ProviderType {
    /** GPS and network location. */
    HIGH_ACCURACY,
    /** Network location only. */
    BATTERY_SAVING,
    /** GPS only. */
    SENSORS_ONLY,
    /** No provider enabled. */
    OFF
}
