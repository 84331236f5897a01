/*
 * Checked exception carrying only a message, handed to ErrorCallback.onError.
 */
package es.zaltaren.sdk.location.internal.state;

public final class LocationException extends Exception {

    public LocationException(String message) {

        super(message);

    }
}
