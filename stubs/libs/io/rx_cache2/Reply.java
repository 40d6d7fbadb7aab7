// Stand-in for RxCache 2 (not served here): only what the app calls.
package io.rx_cache2;

/** What a provider method emits: the data, from the cache or freshly loaded. */
public final class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
