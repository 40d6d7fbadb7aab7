// Stand-in for retrofit-url-manager (not served here): routes a request's Domain-Name header to
// the base URL registered for that name.
package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> domains = new HashMap<>();
    private HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** The base URL the Retrofit services are built on. */
    public void setGlobalDomain(String url) {
        // Here it only sets the path to strip from routed requests; retrofit-url-manager also
        // sends requests that have no Domain-Name header to this URL.
        globalDomain = HttpUrl.get(url);
    }

    public void putDomain(String domainName, String url) {
        domains.put(domainName, HttpUrl.get(url));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(route(chain.request())));
    }

    /** Moves the request's path from under the global base URL to under its domain's URL. */
    Request route(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl domain = name == null ? null : domains.get(name);
        if (domain == null) {
            return request;
        }
        String path = request.url().encodedPath();
        String basePath = globalDomain == null ? "/" : globalDomain.encodedPath();
        if (path.startsWith(basePath)) {
            path = path.substring(basePath.length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(domain.encodedPath() + path)
                .build();
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
    }
}
