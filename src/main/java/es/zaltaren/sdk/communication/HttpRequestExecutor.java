/*
 * Turns an HttpRequest into a call on HttpClient: execute first validates the request, throwing
 * IllegalArgumentException before any network call, then picks a client method by HTTP verb and by
 * whether the params hold files. The client reports back through a StringCallback, which re-wraps
 * the response text as an InputStream for the request's own callback and, when a response file is
 * set, also writes the text there. Request params are split by value type: String values become
 * plain fields, File and File[] values become multipart parts, and values of any other type are
 * dropped.
 */
package es.zaltaren.sdk.communication;

import android.content.Context;

import android.support.annotation.NonNull;

import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class that execute an HttpRequest
 */
public class HttpRequestExecutor {

    private static final String TAG = HttpRequestExecutor.class.getSimpleName();

    /**
     * Only these three verbs pass validate, and execute has one branch for each of them.
     */
    private static final Collection<String> ALLOWED_METHODS = new HashSet<>(
            Arrays.asList("GET", "POST", "PUT")
    );

    @NonNull
    private final HttpClient client;

    public HttpRequestExecutor(@NonNull HttpClient client) {
        this.client = client;
    }

    /**
     * Only accepts parameters of String type.
     */
    private static Map<String, String> filterStringParams(Map<String, Object> originalRequestParams) {
        // Values of other types, including File and null, are left out; for example {a="x", n=5,
        // f=someFile} gives {a="x"}.
        Map<String, String> problematicResult = new HashMap<>();
        for (Map.Entry<String, Object> entry : originalRequestParams.entrySet()) {
            if (entry.getValue() instanceof String) {
                problematicResult.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return problematicResult;
    }

    /**
     * The File and File[] values by their keys, for a multipart POST; an empty File[] holds nothing
     * to upload.
     */
    private static Map<String, List<File>> filterFileParams(Map<String, Object> originalRequestParams) {
        // A lone File becomes a one-element list and a non-empty File[] a list over the array;
        // other values, nulls and empty arrays are skipped, so {f=file, g=new File[0], s="x"}
        // gives {f=[file]}.
        Map<String, List<File>> files = new HashMap<>();
        for (Map.Entry<String, Object> entry : originalRequestParams.entrySet()) {
            if (entry.getValue() instanceof File) {
                files.put(entry.getKey(), Collections.singletonList((File) entry.getValue()));
            } else if (entry.getValue() instanceof File[] && ((File[]) entry.getValue()).length > 0) {
                files.put(entry.getKey(), Arrays.asList((File[]) entry.getValue()));
            }
        }
        return files;
    }

    /**
     * Null values are skipped. A single File must exist. Every element of a
     * File[] must be non-null and exist, and an empty array passes.
     */
    private static void checkFilesExist(HttpRequest request) {
        // Run from validate so that a missing file fails the request up front, before any upload
        // starts.
        for (Map.Entry<String, Object> requestParam : request.requestParams.entrySet()) {
            Object value = requestParam.getValue();
            if (value != null) {
                if (value instanceof File && !((File) value).exists()) {
                    throw new IllegalArgumentException("File in request.requestParams with key "
                            + requestParam.getKey() + " didn't exist.");
                }
                if (value instanceof File[]) {
                    int idx = 0;
                    for (File externalFile : (File[]) value) {
                        if (externalFile == null || !externalFile.exists()) {
                            // idx is the zero-based position in the array, reported so the caller
                            // can find the bad element.
                            throw new IllegalArgumentException("File at " + idx + " position, "
                                    + " in request.requestParams with key " + requestParam.getKey()
                                    + ", didn't exist.");
                        }
                        idx++;
                    }
                }
            }
        }
    }

    /**
     * This method execute the request.
     *
     * @param context a context instance, like an Activity or a Service
     * @param request the http request to be done
     */
    public final void execute(@NonNull Context context,
                              @NonNull final HttpRequest request) {
        // The context checks come before request validation, so a null context is reported first
        // even when the request is also invalid.
        if (context == null) {
            throw new IllegalArgumentException("context was null");
        }
        if (context.getApplicationContext() == null) {
            throw new IllegalArgumentException("context.getApplicationContext was null");
        }
        validate(request);

        ResultCallback.StringCallback resultCallback = new ResultCallback.StringCallback() {

            @Override
            public void onSuccess(String success) {
                // getBytes() uses the platform default charset to turn the response text back into
                // bytes.
                ByteArrayInputStream bais = new ByteArrayInputStream(success.getBytes());
                request.callback.onSuccess(bais);
                // The callback runs before the file is written, so it has the response even if the
                // write later fails; write errors are only printed and never reach the callback.
                if (request.responseDestinationFile != null) {
                    try {
                        // The callback may have consumed its stream, so the file gets its own copy
                        InputStream is = new ByteArrayInputStream(success.getBytes());
                        OutputStream output = new FileOutputStream(request.responseDestinationFile);
                        try {
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // stream.
                            while ((bytesRead = is.read(buffer)) > 0) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } finally {
                            output.close();
                        }
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(es.zaltaren.sdk.error.Error error) {
                // Client errors go unchanged to the request's callback.
                request.callback.onFailure(error);
            }
        };

        // Branch order matters: a POST is sent as multipart only when filterFileParams finds at
        // least one file, so a POST whose only file value is an empty array goes out as a plain
        // POST.
        if ("GET".equals(request.method)) {
            this.client.sendGet(
                    request.getAbsoluteUrl(),
                    request.customHeaders,
                    filterStringParams(request.requestParams),
                    resultCallback);

        } else if ("POST".equals(request.method) && !filterFileParams(request.requestParams).isEmpty()) {
            // Files go up as a multipart form, the String params as its fields.
            this.client.sendMultipart(
                    request.getAbsoluteUrl(),
                    filterStringParams(request.requestParams),
                    filterFileParams(request.requestParams),
                    resultCallback);
        } else if ("POST".equals(request.method)) {
            // Body, content type, headers and String params are all forwarded; validate has
            // already ensured a POST does not carry both a non-empty body and non-empty params.
            this.client.sendRequest(
                    "POST",
                    request.getAbsoluteUrl(),
                    request.body,
                    request.contentType,
                    request.customHeaders,
                    filterStringParams(request.requestParams),
                    resultCallback);
        } else if ("PUT".equals(request.method)) {
            // PUT is sent the same way as a plain POST, with only the verb changed.
            this.client.sendRequest(
                    "PUT",
                    request.getAbsoluteUrl(),
                    request.body,
                    request.contentType,
                    request.customHeaders,
                    filterStringParams(request.requestParams),
                    resultCallback);
        }
    }

    /**
     * Public so a caller can check a request without sending it; each rule throws
     * IllegalArgumentException with a message naming the offending field.
     */
    public final void validate(HttpRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request was null");
        }
        // The builder leaves url as the empty string when none is given, which is caught here.
        if (request.url.isEmpty()) {
            throw new IllegalArgumentException("request.url was empty");
        }
        if (!ALLOWED_METHODS.contains(request.method)) {
            throw new IllegalArgumentException(
                    "request.method is not a " +
                            "es.zaltaren.sdk.Repository.HttpMethod valid: "
                            + request.method);
        }
        checkFilesExist(request);

        if ("POST".equals(request.method)) {
            // An empty body string counts as no body, so a body of "" together with params passes.
            boolean isBodyProvided = request.body != null && !request.body.isEmpty();
            boolean isParamsProvided = request.requestParams != null && !request.requestParams.isEmpty();
            // File uploads live in requestParams, so a POST with both files and a body is rejected
            // here.
            if (isBodyProvided && isParamsProvided) {
                throw new IllegalArgumentException(
                        "both request.body and request.requestParams was provided to a POST" +
                                " request. Provide just one of them.");
            }
        }
        if ("PUT".equals(request.method)) {
            boolean isBodyProvided = request.body != null && !request.body.isEmpty();
            boolean isParamsProvided = request.requestParams != null && !request.requestParams.isEmpty();
            boolean isHeadersProvided = request.customHeaders != null && !request.customHeaders.isEmpty();

            if (isBodyProvided && isParamsProvided) {
                throw new IllegalArgumentException(
                        "both request.body and request.requestParams was provided to a PUT" +
                                " request. Provide just one of them");
            }

            // Without a body, a PUT may carry params or custom headers but not both; with a body,
            // headers are allowed alongside it.
            if (!isBodyProvided && isParamsProvided && isHeadersProvided) {
                throw new IllegalArgumentException(
                        "both request.customHeaders and request.requestParams was provided to a PUT" +
                                " request. Provide just one of them.");
            }
        }
    }
}
