// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration.cache;

/** A small in-memory cache a screen can keep things in. */
public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    void clear();

    interface Factory {
        <K, V> Cache<K, V> build(CacheType type);
    }
}
