package es.zaltaren.sdk.v1;

import cz.msebera.android.httpclient.Header;

import java.util.Hashtable;

/**
 * Receives the information of a building from ZaltarenDataManager.fetchBuildingInfo.
 */
@Deprecated
public interface ZaltarenBuildingInfoCallback {
    void onSuccess(Hashtable<String, Object> buildingInfo);

    void onError(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
