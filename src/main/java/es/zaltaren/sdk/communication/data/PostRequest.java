/*
 * Sends POST requests to a path built from a UrlPath and arguments, either with a string body or
 * as a multipart upload of files. Every callback handles the response the same way. A null handler
 * ignores the result and errors are forwarded. A missing parser yields success with null, and a
 * JSONException while parsing becomes a JSON error.
 */
package es.zaltaren.sdk.communication.data;

import es.zaltaren.sdk.communication.client.errors.ErrorFactory;
import es.zaltaren.sdk.communication.client.http.ApiUrls;
import es.zaltaren.sdk.communication.client.http.HttpClient;
import es.zaltaren.sdk.communication.client.http.ResultCallback;
import es.zaltaren.sdk.communication.data.json.Parser;
import es.zaltaren.sdk.error.Error;
import es.zaltaren.sdk.utils.Handler;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class PostRequest<T> {

    static final String TAG = "es.zaltaren.sdk.communication.a.i";

    public final HttpClient client;
    public ApiUrls.UrlPath requestFactory;
    Parser<? extends T> parser;

    /**
     * Without a parser, every successful response reaches the handler as null.
     */
    public PostRequest(HttpClient client, ApiUrls.UrlPath requestFactory) {
        this(client, requestFactory, null);
    }

    /**
     * All-in-one constructor
     */
    PostRequest(HttpClient client,
                ApiUrls.UrlPath urlPath,
                Parser<T> jsonParser) {
        this.client = client;
        requestFactory = urlPath;
        this.parser = jsonParser;
    }

    public final void post(String body, String[] args, final Handler<? super T> handler) {
        String requestUrl = requestFactory.format(args);

        // The body is passed as given, and the UrlPath fills the path from args.
        client.sendRequest("POST", requestUrl, body, new ResultCallback.StringCallback() {
            @Override
            public void onError(Error error) {
                if (handler != null) {
                    handler.onFailure(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (handler != null) {
                    try {
                        // The parser is read from this request when the response arrives.
                        if (parser != null) {
                            handler.onSuccess(parser.parse(response));
                        } else {
                            handler.onSuccess(null);
                        }
                    } catch (JSONException e) {
                        handler.onFailure(ErrorFactory.jsonError(e));
                    }
                }
            }
        });
    }

    /**
     * Sends the files as a multipart form, each one in a part of the given name; the arguments fill
     * the URL.
     */
    public final void postMultipart(List<File> files, String partName, Handler<? super T> handler,
                                    String... args) {
        // No extra form fields are sent. Each file goes into a part named partName, and the
        // varargs fill the URL path.
        client.sendMultipart(requestFactory.format(args), Collections.<String, String>emptyMap(), partName,
                files, new MultipartCallback(this, handler));
    }

    /**
     * Being static, it takes the owning request explicitly and reads that request's parser when
     * the response arrives, so a parser set later still applies.
     */
    public static final class MultipartCallback implements ResultCallback.StringCallback {
        final PostRequest owner;
        final Handler handler;

        public MultipartCallback(PostRequest postRequest, Handler handler) {
            this.owner = postRequest;
            this.handler = handler;
        }

        @Override
        public final void onError(Error error) {
            if (handler != null) {
                handler.onFailure(error);
            }
        }

        @Override
        public final void onSuccess(String response) {
            if (handler == null) {
                return;
            }

            try {
                if (owner.parser != null) {
                    handler.onSuccess(owner.parser.parse(response));
                } else {
                    handler.onSuccess(null);
                }
            } catch (JSONException e) {
                handler.onFailure(ErrorFactory.jsonError(e));
            }
        }
    }

    /**
     * Applies the same response rules as MultipartCallback for a given request and handler.
     */
    static final class PostCallback implements ResultCallback.StringCallback {
        final PostRequest owner;
        final Handler handler;

        PostCallback(PostRequest postRequest, Handler handler) {
            this.owner = postRequest;
            this.handler = handler;
        }

        @Override
        public final void onError(Error error) {
            if (handler != null) {
                handler.onFailure(error);
            }
        }

        @Override
        public final void onSuccess(String response) {
            if (handler == null) {
                return;
            }

            try {
                // A JSONException is turned into a JSON error and given to the handler rather than
                // being thrown from the callback.
                if (owner.parser != null) {
                    handler.onSuccess(owner.parser.parse(response));
                } else {
                    handler.onSuccess(null);
                }
            } catch (JSONException e) {
                handler.onFailure(ErrorFactory.jsonError(e));
            }
        }
    }
}
