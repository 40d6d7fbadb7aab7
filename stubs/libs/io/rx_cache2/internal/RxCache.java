// Stand-in for RxCache 2 (not served here): only what the app calls.
package io.rx_cache2.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

/**
 * In-memory cache behind provider interfaces. A provider method looks like
 * {@code Observable<Reply<T>> name(Observable<T> loader, DynamicKey key, EvictDynamicKey evict)}
 * (key and evict optional, EvictProvider allowed instead of EvictDynamicKey). On subscribe it
 * first applies the evict argument, then emits the stored data of (method name, key) if present
 * and not older than the method's @LifeCache; otherwise it subscribes to the loader and stores
 * what it emits. Entries live as long as this RxCache object.
 */
public final class RxCache {
    /**
     * Entries are held in memory only; RxCache also writes each entry to disk through the
     * persistence it is built with, so its entries can outlive the object and the process.
     */
    private final Map<String, Map<String, Entry>> providers = new HashMap<>();

    private static final class Entry {
        final Object data;
        final long expiresAt;

        Entry(Object data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }

    /** An implementation of the provider interface backed by this cache. */
    public <T> T using(final Class<T> providersClass) {
        Object proxy = Proxy.newProxyInstance(providersClass.getClassLoader(), new Class<?>[]{providersClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return providersClass.getName() + " cache provider";
                            }
                        }
                        return provide(method, args == null ? new Object[0] : args);
                    }
                });
        return providersClass.cast(proxy);
    }

    @SuppressWarnings("unchecked")
    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object dynamicKey = "";
        EvictProvider evict = null;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                dynamicKey = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable argument to load from");
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final String provider = method.getName();
        final String key = String.valueOf(dynamicKey);
        final EvictProvider evictArg = evict;
        final Observable<Object> source = loader;
        return Observable.defer(new Callable<ObservableSource<Reply<Object>>>() {
            @Override
            public ObservableSource<Reply<Object>> call() {
                Object cached = read(provider, key, evictArg);
                if (cached != null) {
                    // These replies carry no source; RxCache's Reply also tells whether the data
                    // came from memory, disk or the loader.
                    return Observable.just(new Reply<>(cached));
                }
                return source.map(new Function<Object, Reply<Object>>() {
                    @Override
                    public Reply<Object> apply(Object data) {
                        write(provider, key, data, lifeMillis);
                        return new Reply<>(data);
                    }
                });
            }
        });
    }

    private synchronized Object read(String provider, String key, EvictProvider evict) {
        Map<String, Entry> entries = providers.get(provider);
        if (entries == null) {
            return null;
        }
        if (evict != null && evict.isEvict()) {
            if (evict instanceof EvictDynamicKey) {
                entries.remove(key);
            } else {
                entries.clear();
            }
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expiresAt) {
            entries.remove(key);
            return null;
        }
        return entry.data;
    }

    private synchronized void write(String provider, String key, Object data, long lifeMillis) {
        Map<String, Entry> entries = providers.get(provider);
        if (entries == null) {
            entries = new HashMap<>();
            providers.put(provider, entries);
        }
        long now = System.currentTimeMillis();
        long expiresAt = lifeMillis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + lifeMillis;
        entries.put(key, new Entry(data, expiresAt));
    }
}
