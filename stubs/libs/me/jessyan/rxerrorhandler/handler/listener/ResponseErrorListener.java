// Stand-in for RxErrorHandler (not served here): only what the app calls.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;
import android.util.Log;

/** Told of every network or parse error of a request. */
public interface ResponseErrorListener {
    /**
     * This one logs a warning; the library's EMPTY does nothing.
     */
    ResponseErrorListener EMPTY = (context, t) -> Log.w("RxErrorHandler", t);

    void handleResponseError(Context context, Throwable t);
}
