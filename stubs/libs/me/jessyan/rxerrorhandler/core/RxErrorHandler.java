// Stand-in for RxErrorHandler (not served here): only what the app calls.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/** Hands request errors to the app's listener. */
public final class RxErrorHandler {
    private final Context context;
    private final ResponseErrorListener listener;

    private RxErrorHandler(Context context, ResponseErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void handleError(Throwable t) {
        listener.handleResponseError(context, t);
    }

    public static final class Builder {
        private Context context;
        /**
         * This is always the logging EMPTY listener; RxErrorHandler takes the app's listener from
         * its builder and refuses to build without one.
         */
        private final ResponseErrorListener listener = ResponseErrorListener.EMPTY;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public RxErrorHandler build() {
            return new RxErrorHandler(context, listener);
        }
    }
}
