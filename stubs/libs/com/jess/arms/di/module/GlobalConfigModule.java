// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.di.module;

import android.content.Context;
import okhttp3.OkHttpClient;

/** The app's settings for the framework: server address and HTTP client set-up. */
public final class GlobalConfigModule {
    public final String baseUrl;
    public final OkhttpConfiguration okhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        baseUrl = builder.baseUrl;
        okhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public static final class Builder {
        private String baseUrl;
        private OkhttpConfiguration okhttpConfiguration;

        public Builder baseurl(String baseUrl) {
            // Any string is taken here, while the library's builder throws on an empty address; in
            // this stub a bad address only fails when AppDelegate.onCreate builds Retrofit.
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
