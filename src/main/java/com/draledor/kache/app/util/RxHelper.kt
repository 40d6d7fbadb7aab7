/*
 * Runs an Observable with its work on the IO scheduler and its results on the main thread. The
 * subscription is tied to the given view's lifecycle through RxLifecycleUtils, and results go to
 * the ErrorHandleSubscriber. One variant shows the view's loading state while the stream is
 * active; the other passes no-op hooks in the same positions.
 */
package com.draledor.kache.app.util

import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.mvp.IView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

object RxHelper {
    /**
     * 功能描述：Obserable执行时显示Loading
     *
     * @param mRootView 要loading状态的view
     * @param T 数据类型
     * @param subscribe 回调
     */
    fun <T> execute(observable: Observable<T>, mRootView: IView, subscribe: ErrorHandleSubscriber<T>) {
        // The first subscribeOn picks the IO thread for the source. The second subscribeOn applies
        // to the doOnSubscribe above it, so showLoading runs on the main thread. doFinally sits
        // after observeOn and runs when the stream completes, fails or is disposed, so hideLoading
        // also runs when the lifecycle binding ends the stream early.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(subscribe)
    }

    /**
     * 功能描述：Obserable执行时不显示Loading
     *
     * @param mRootView 用于绑定生命周期的view
     * @param T 数据类型
     * @param subscribe 回调
     */
    fun <T> executeNoLoading(observable: Observable<T>, mRootView: IView, subscribe: ErrorHandleSubscriber<T>) {
        // Same operator order as execute, with stateless no-op callbacks in place of the loading
        // hooks.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(DoNothingConsumer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(DoNothingAction)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(subscribe)
    }
}

/**
 * Shared no-op subscribe hook, so each call needs no new lambda.
 */
private object DoNothingConsumer : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {}
}

/**
 * Shared no-op finally hook used by executeNoLoading.
 */
private object DoNothingAction : Action {
    override fun run() {}
}
