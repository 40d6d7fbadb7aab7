// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;
import org.simple.eventbus.EventBus;

/**
 * Does for every activity what the framework does: builds its component before initView/initData,
 * registers it on the event bus while it lives, keeps AppManager's list and feeds RxLifecycle.
 */
public final class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppComponent appComponent;
    private final AppManager appManager;

    public ActivityLifecycle(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.appManager = appComponent.appManager();
        appManager.init(appComponent.application());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appManager.addActivity(activity);
        if (activity instanceof IActivity) {
            IActivity screen = (IActivity) activity;
            if (screen.useEventBus()) {
                EventBus.getDefault().register(activity);
            }
            screen.setupActivityComponent(appComponent);
            if (screen.useFragment() && activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(new FragmentLifecycle(appComponent), true);
            }
        }
        emit(activity, ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        emit(activity, ActivityEvent.START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        appManager.setCurrentActivity(activity);
        emit(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        emit(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Unlike the library, stopping does not clear AppManager's current activity here; it stays
        // set until that activity is destroyed or another one resumes.
        emit(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appManager.removeActivity(activity);
        if (activity instanceof IActivity && ((IActivity) activity).useEventBus()) {
            EventBus.getDefault().unregister(activity);
        }
        emit(activity, ActivityEvent.DESTROY);
    }

    private static void emit(Activity activity, ActivityEvent event) {
        if (activity instanceof ActivityLifecycleable) {
            ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
        }
    }
}
