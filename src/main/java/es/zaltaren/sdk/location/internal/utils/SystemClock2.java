package es.zaltaren.sdk.location.internal.utils;

/**
 * The clock handed by the positioning service to its dispatcher.
 */
public final class SystemClock2 {
}
