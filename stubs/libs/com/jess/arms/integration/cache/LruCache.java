// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-memory cache that drops the least recently used entry beyond its size. */
public final class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> map;

    public LruCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
