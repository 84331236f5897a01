package es.zaltaren.sdk.error;

/**
 * Error codes and property keys shared by every domain.
 */
public interface CommonErrorConstant {

    interface Code {
        int UNKNOWN = 1;
        int CONNECTION_ERROR = 3001;
    }

    interface PropertyKey {
        String DETAILED_MESSAGE = "DETAILED_MESSAGE";
        String INTERNAL_ERROR = "INTERNAL_ERROR";
    }
}
