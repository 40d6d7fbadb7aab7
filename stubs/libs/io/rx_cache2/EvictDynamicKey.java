// Stand-in for RxCache 2 (not served here): only what the app calls.
package io.rx_cache2;

/** Provider argument: with evict = true, the entry of the call's DynamicKey is dropped first. */
public class EvictDynamicKey extends EvictProvider {
    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
