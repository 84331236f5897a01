/*
 * Result interface with error and success methods, narrowed to byte-array and string results.
 */
package es.zaltaren.sdk.communication.client.http;

import es.zaltaren.sdk.error.Error;

public interface ResultCallback<T> {
    void onError(Error error);

    void onSuccess(T result);

    interface ByteCallback extends ResultCallback<byte[]> { }

    interface StringCallback extends ResultCallback<String> { }

}
