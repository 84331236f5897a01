/*
 * Wraps non-empty text in the SDK's URL type and returns null for absent values.
 */
package es.zaltaren.sdk.communication.data.json;

import es.zaltaren.sdk.model.URL;

public final class UrlParsers {

    public static final class UrlParser {
        /** Null for null or empty text. */
        public URL parseUrl(String text) {
            return text == null || text.isEmpty() ? null : new URL(text);
        }
    }
}
