package tr.gov.dalrolix.sehirhastaneleri.models.callbacks;

/**
 * Result of an asynchronous job: either a result or an error code (a ResultCodes value) with its
 * reason.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(int code, String reason);
}
