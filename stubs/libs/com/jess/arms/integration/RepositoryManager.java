// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;
import retrofit2.Retrofit;

/** One Retrofit (on one OkHttpClient) for every service; each service is created once. */
public final class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    private final CacheServiceFactory cacheServiceFactory;
    /**
     * Never evicts; MVPArms keeps its services in a bounded cache built through Cache.Factory
     * instead.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    /** Creates the provider for an RxCache interface. */
    public interface CacheServiceFactory {
        <T> T create(Class<T> cache);
    }

    public RepositoryManager(Retrofit retrofit, CacheServiceFactory cacheServiceFactory) {
        this.retrofit = retrofit;
        this.cacheServiceFactory = cacheServiceFactory;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (!services.containsKey(service)) {
            services.put(service, retrofit.create(service));
        }
        return service.cast(services.get(service));
    }

    @Override
    public synchronized <T> T obtainCacheService(Class<T> cache) {
        if (!services.containsKey(cache)) {
            services.put(cache, cacheServiceFactory.create(cache));
        }
        return cache.cast(services.get(cache));
    }
}
