package es.zaltaren.sdk.v1;

import cz.msebera.android.httpclient.Header;

/**
 * Receives the route calculator of a building from ZaltarenDataManager.
 */
@Deprecated
public interface ZaltarenRouteCalculatorResponseHandler {
    void onRouteCalculatorReceived(ZaltarenRouteCalculator routeCalculator);

    void onErrorReceived(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
