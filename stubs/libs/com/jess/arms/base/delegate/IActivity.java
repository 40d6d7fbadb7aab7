// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.base.delegate;

import android.os.Bundle;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.cache.Cache;

/** What the framework's activity callbacks call on a screen. */
public interface IActivity {
    Cache<String, Object> provideCache();

    void setupActivityComponent(AppComponent appComponent);

    boolean useEventBus();

    int initView(Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    boolean useFragment();
}
