/*
 * Holds one HTTP call's URL, method, body, content type, params, headers, options, response
 * callback and optional response file, assembled through the nested Builder and then read by
 * HttpRequestExecutor. Builder setters return the builder for chaining, and build() hands the
 * builder to the private constructor, where any value left null falls back to the field defaults
 * (GET, JSON content type, empty maps). Fields are package-private so the executor in this package
 * reads them directly, and the getters expose the same objects.
 */
package es.zaltaren.sdk.communication;

import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class that represents an HttpRequest
 */
public class HttpRequest {

    @SuppressWarnings("unused")
    private static final String TAG = HttpRequest.class.getSimpleName();

    /**
     * Defaults used when the builder leaves a value null; an empty url is later rejected by
     * HttpRequestExecutor.validate.
     */
    String url = "";
    @HttpMethod String method = "GET";
    String contentType = "application/json; charset=utf-8";
    String body = null;
    Map<String, Object> requestParams = Collections.emptyMap();
    Map<String, String> customHeaders = Collections.emptyMap();
    RequestOptions options = RequestOptions.EMPTY;
    @Deprecated
    File responseDestinationFile = null;

    /**
     * Receives the response body as a stream on success, or the Error on failure, from
     * HttpRequestExecutor.
     */
    Handler<? super InputStream> callback;

    /**
     * private constructor used from builder
     *
     * @param builder Builder object
     */
    private HttpRequest(Builder builder) {
        // Maps are taken by reference, not copied, so later changes to a map passed to the builder
        // show through in this request; only options are wrapped in a new RequestOptions.
        if (builder.url != null) {
            this.url = builder.url;
        }
        if (builder.method != null) {
            this.method = builder.method;
        }
        if (builder.body != null) {
            this.body = builder.body;
        }
        if (builder.contentType != null) {
            this.contentType = builder.contentType;
        }
        if (builder.requestParams != null) {
            this.requestParams = builder.requestParams;
        }
        if (builder.customHeaders != null) {
            this.customHeaders = builder.customHeaders;
        }
        if (builder.options != null) {
            this.options = new RequestOptions(builder.options);
        }
        if (builder.callback != null) {
            this.callback = builder.callback;
        }
        if (builder.responseDestinationFile != null) {
            this.responseDestinationFile = builder.responseDestinationFile;
        }
    }

    /**
     * builder class for pattern builder
     */
    public final static class Builder {
        private String url;
        private String method;
        private String contentType;
        private String body;
        /**
         * These start as empty mutable maps, so build() without any setter still gives the request
         * non-null maps.
         */
        private Map<String, Object> requestParams = new HashMap<>();
        private Map<String, String> customHeaders = new HashMap<>();
        private Map<String, Object> options = new HashMap<>();
        private Handler<? super InputStream> callback;
        private File responseDestinationFile = null;

        public Builder() {

        }
        /**
         * Seeds a builder from an existing request so a variant can be built; the param and header
         * maps are shared with that request, and options come back through asMap().
         */
        public Builder(HttpRequest request) {
            url = request.url;
            //noinspection ResourceType
            method = request.method;
            body = request.body;
            requestParams = request.requestParams;
            customHeaders = request.customHeaders;
            options = request.options.asMap();
            callback = request.callback;
        }

        /**
         * body text, and content type of it
         *
         * @param body        the body for POST and PUT operations
         * @param contentType content type
         * @return builder
         */
        public final Builder body(String body, String contentType) {
            this.body = body;
            this.contentType = contentType;
            return this;
        }

        /**
         * Same as body(body, contentType) with the JSON UTF-8 content type filled in.
         */
        public final Builder bodyJson(String body) {
            this.body = body;
            this.contentType = "application/json; charset=utf-8";
            return this;
        }

        public final HttpRequest build() {
            return new HttpRequest(this);
        }


        public final Builder callback(Handler<? super InputStream> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Unlike options and requestParams, a null here is stored; the constructor then keeps the
         * empty-map default.
         */
        public final Builder customHeaders(Map<String, String> customHeaders) {
            this.customHeaders = customHeaders;
            return this;
        }

        public final Builder method(@HttpMethod String method) {
            this.method = method;
            return this;
        }

        /**
         * A null map is ignored, keeping the options already set.
         */
        public final Builder options(Map<String, Object> options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /**
         * http request params are the request params used for get operations and also can be the
         * request params or files used for post file operations.
         *
         * @param requestParams request params
         * @return builder
         */
        public final Builder requestParams(Map<String, Object> requestParams) {
            if (requestParams != null) {
                this.requestParams = requestParams;
            }
            return this;
        }

        public final Builder responseDestinationFile(File file) {
            responseDestinationFile = file;
            return this;
        }

        public final Builder url(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * Resolves the stored url against the DASHBOARD base from ApiUrls; the url field itself stays
     * as given.
     */
    public String getAbsoluteUrl() {
        return ApiUrls.DASHBOARD.resolve(url);
    }

    public String getBody() {
        return body;
    }

    public Handler<? super InputStream> getCallback() {
        return callback;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public @HttpMethod String getMethod() {
        return method;
    }

    /**
     * Returns the map view of the RequestOptions built in the constructor, not the map that was
     * given to the builder.
     */
    public Map<String, Object> getOptions() {
        return options.asMap();
    }

    public Map<String, Object> getRequestParams() {
        return requestParams;
    }

    @Deprecated
    public File getResponseDestinationFile() {
        return responseDestinationFile;
    }

    public String getUrl() {
        return url;
    }
}
