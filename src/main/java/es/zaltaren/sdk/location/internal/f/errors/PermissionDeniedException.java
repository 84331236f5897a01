/*
 * Raised when starting GPS tracking finds fine-location permission not granted.
 */
package es.zaltaren.sdk.location.internal.f.errors;

public final class PermissionDeniedException extends Exception {}
