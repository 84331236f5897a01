package es.zaltaren.sdk.communication.client.http;

final class HttpStatus {

    /** True for the 2xx codes. */
    static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }
}
