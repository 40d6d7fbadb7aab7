// Stand-in for RxCache 2 (not served here): only what the app calls.
package io.rx_cache2;

/** Provider argument: the cache keeps one entry per provider method and dynamic key. */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
