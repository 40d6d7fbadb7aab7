// Stand-in for AndroidEventBus (not served here): only what the app calls.
package org.simple.eventbus;

/** Thread a @Subscriber method is called on. */
public enum ThreadMode {
    /** The main thread (at once when posted from it, else through the main Looper). */
    MAIN,
    /** The thread that called post. */
    POST
}
