// Stand-in for the Baidu location SDK (not served here): only what the app calls.
package com.baidu.location;

/** Receives the reports of a {@link LocationClient}, on the main thread. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
