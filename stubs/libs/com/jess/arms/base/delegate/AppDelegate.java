// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.base.delegate;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.cache.LruCache;
import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the framework's AppComponent for the Application and starts its lifecycle callbacks. */
public final class AppDelegate implements App {
    private final Application application;
    private final GlobalConfigModule config;
    private AppComponent appComponent;

    /**
     * The config comes in as an argument here, while the library's AppDelegate is built from a
     * Context alone and fills its GlobalConfigModule from ConfigModule classes named in the
     * manifest's meta-data.
     */
    public AppDelegate(Application application, GlobalConfigModule config) {
        this.application = application;
        this.config = config;
    }

    public void onCreate() {
        final Gson gson = new Gson();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (config.okhttpConfiguration != null) {
            config.okhttpConfiguration.configOkhttp(application, client);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        final RxCache rxCache = new RxCache();
        final IRepositoryManager repositoryManager = new RepositoryManager(retrofit, rxCache::using);
        final RxErrorHandler errorHandler = RxErrorHandler.builder().with(application).build();
        final ImageLoader imageLoader = new ImageLoader();
        appComponent = new AppComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public AppManager appManager() {
                return AppManager.getAppManager();
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return errorHandler;
            }

            @Override
            public ImageLoader imageLoader() {
                return imageLoader;
            }

            @Override
            public Gson gson() {
                return gson;
            }

            @Override
            public Cache.Factory cacheFactory() {
                return new Cache.Factory() {
                    @Override
                    public <K, V> Cache<K, V> build(CacheType type) {
                        // The sizes are fixed here, while the library's CacheType works each size
                        // out from the device's memory.
                        return new LruCache<>(type == CacheType.ACTIVITY_CACHE ? 80 : 150);
                    }
                };
            }
        };
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle(appComponent));
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
