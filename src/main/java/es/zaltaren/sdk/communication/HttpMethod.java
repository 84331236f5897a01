package es.zaltaren.sdk.communication;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The HTTP methods an HttpRequest may carry.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"GET", "POST", "PUT"})
public @interface HttpMethod {
}
