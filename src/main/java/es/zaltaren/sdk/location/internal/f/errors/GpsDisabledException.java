/*
 * Raised when starting GPS tracking finds the GPS provider disabled.
 */
package es.zaltaren.sdk.location.internal.f.errors;

public final class GpsDisabledException extends Exception {}
