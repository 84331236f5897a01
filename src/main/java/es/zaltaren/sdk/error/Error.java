package es.zaltaren.sdk.error;

import android.os.Parcelable;

/**
 * An error reported by the SDK: a code, a message and the domain it comes from.
 */
public interface Error extends Parcelable {

    int getCode();

    String getMessage();

    enum Domain {
        COMMUNICATION, ROUTE, LOCATION
    }
}
