// Stand-in for RxCache 2 (not served here): only what the app calls.
package io.rx_cache2;

/** Provider argument: with evict = true, every entry of the provider method is dropped first. */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean isEvict() {
        return evict;
    }
}
