// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

/** A screen whose lifecycle events RxLifecycle can bind to. */
public interface Lifecycleable<E> {
    Subject<E> provideLifecycleSubject();
}
