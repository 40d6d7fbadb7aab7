// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import java.util.ArrayList;
import java.util.List;

/** Keeps the list of live activities, kept current by the framework's lifecycle callbacks. */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private android.app.Application application;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    void init(android.app.Application application) {
        this.application = application;
    }

    void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** From the top activity, or from the application in a new task when none is shown. */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }

    /**
     * Always short here; the library's showSnackbar also takes an isLong flag for a long Snackbar.
     */
    public void showSnackbar(String message) {
        Activity top = getTopActivity();
        if (top != null) {
            Snackbar.make(top.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    private Activity getTopActivity() {
        if (currentActivity != null) {
            return currentActivity;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
