/*
 * Contract for loaders that build a request from string arguments and options and report the
 * result or a failure to a handler.
 */
package es.zaltaren.sdk.communication.data;

import android.content.Context;

import es.zaltaren.sdk.utils.Handler;
import es.zaltaren.sdk.utils.common.RequestOptions;

 public interface Fetcher<T> {
     void fetch(Context context, String[] args, RequestOptions options, Handler<? super T> handler);
 }
