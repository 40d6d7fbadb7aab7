// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** The Application that holds the framework's AppComponent. */
public interface App {
    AppComponent getAppComponent();
}
