package es.zaltaren.sdk.location.internal.state;

/**
 * LocationController broadcasts these errors as generic location errors.
 */
public interface ErrorCallback {
    /**
     * Called when an error is reported.
     */
    void onError(LocationException error);

}
