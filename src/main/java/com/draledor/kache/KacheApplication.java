/*
 * Keeps the app-wide state and starts services when the process begins. onCreate publishes the
 * instance, reloads the saved user and city from JsonCache, and registers the server addresses
 * with RetrofitUrlManager. It then builds the framework's AppDelegate with an OkHttp client hooked
 * into that manager, and starts the Umeng and WeChat SDKs last. The user and city setters change
 * the field and the stored copy together, so the getters and the next start agree.
 */
package com.draledor.kache;

import android.app.Application;
import android.content.pm.PackageManager;
import com.draledor.kache.app.util.JsonCache;
import com.draledor.kache.app.util.RequestSigner;
import com.draledor.kache.mvp.model.entity.CityBean;
import com.draledor.kache.mvp.model.entity.UserInfo;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The app: holds the logged-in user and the chosen city (both kept across starts), builds the
 * framework's AppComponent with the server addresses of the settings, and starts the SDKs.
 */
public class KacheApplication extends Application implements App {
    /**
     * Set at the very start of onCreate, so it is null before the Application has been created.
     */
    public static KacheApplication instance;

    private AppDelegate appDelegate;
    private UserInfo userInfo;
    private CityBean cityBean;

    public static KacheApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both values are read before the delegate is built, so getUserInfo and getCityBean
        // already answer once onCreate returns.
        userInfo = JsonCache.INSTANCE.getObject(RequestSigner.Keys.getUserInfoKey(), this, UserInfo.class);
        cityBean = JsonCache.INSTANCE.getObject(RequestSigner.Keys.getCityBeanKey(), this, CityBean.class);

        final RetrofitUrlManager urlManager = RetrofitUrlManager.getInstance();
        urlManager.setGlobalDomain(getString(R.string.kache_base_url));
        // The global domain and the kache domain share one address; wx gets its own, for requests
        // that name that domain.
        urlManager.putDomain("kache", getString(R.string.kache_base_url));
        urlManager.putDomain("wx", getString(R.string.wx_base_url));
        appDelegate = new AppDelegate(this, GlobalConfigModule.builder()
                .baseurl(getString(R.string.kache_base_url))
                .okhttpConfiguration((context, builder) -> urlManager.with(builder))
                .build());
        appDelegate.onCreate();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "kache", UMConfigure.DEVICE_TYPE_PHONE, null);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public AppComponent getAppComponent() {
        // Works only after onCreate has created appDelegate; called earlier, it throws
        // NullPointerException.
        return appDelegate.getAppComponent();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Null logs the user out; the value is kept across starts. */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // The same key is read in onCreate, so the value stored here is the one loaded on the next
        // start.
        JsonCache.INSTANCE.putObject(RequestSigner.Keys.getUserInfoKey(), this, userInfo);
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
        JsonCache.INSTANCE.putObject(RequestSigner.Keys.getCityBeanKey(), this, cityBean);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty string instead of an exception.
            return "";
        }
    }
}
