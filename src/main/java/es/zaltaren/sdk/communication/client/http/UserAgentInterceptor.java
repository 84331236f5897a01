/*
 * Adds two fixed headers to every request passing through the OkHttp clients this interceptor is
 * installed on. The User-Agent header names the app id, SDK version, Android release, device
 * manufacturer and model; the X-SDK-VERSION header carries the SDK version.
 */
package es.zaltaren.sdk.communication.client.http;

import android.os.Build;

import es.zaltaren.sdk.internal.SdkRegistry;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class UserAgentInterceptor implements Interceptor {
    private final Map<String, String> headers;


    UserAgentInterceptor() {
        // The header values are computed once, at construction, so the app id is read from
        // SdkRegistry at that moment rather than per request.
        HashMap<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("User-Agent", String.format("%s Vendor SDK/%s (Android %s; %s %s)", SdkRegistry.getAppId(), "2.39.0 (build 20190627_152835)", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL));
        tmpMap.put("X-SDK-VERSION", "2.39.0 (build 20190627_152835)");
        headers = tmpMap;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder updatedRequest = chain.request().newBuilder();

        Set<Entry<String, String>> entrySet = headers.entrySet();
        for (Entry<String, String> entry : entrySet) {
            // header() replaces any value already set under that name instead of adding a second
            // one.
            updatedRequest.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(updatedRequest.build());
    }
}
