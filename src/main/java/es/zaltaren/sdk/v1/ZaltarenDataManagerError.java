package es.zaltaren.sdk.v1;

/**
 * An error of ZaltarenDataManager, with its message.
 */
@Deprecated
public class ZaltarenDataManagerError {
    private final String message;

    public ZaltarenDataManagerError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
