/*
 * Gives fragments that hold a presenter the same base setup as the activity counterpart.
 * onCreateView inflates through the subclass's initView and binds ButterKnife to the result, and
 * onActivityCreated stores the host as ourActivity. Rx subscriptions collect in a disposable set
 * created with the fragment, and that set is cleared in onDestroy together with the presenter.
 * Looked-up views are cached by id, and the cache is emptied in onDestroyView, because a fragment
 * can outlive its view and later get a new one.
 */
package com.draledor.kache.mvp.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.draledor.kache.R
import com.draledor.kache.mvp.widget.LoadingDialog
import com.jess.arms.base.delegate.IFragment
import com.jess.arms.integration.cache.CacheType
import com.jess.arms.integration.lifecycle.FragmentLifecycleable
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.integration.cache.Cache
import com.trello.rxlifecycle2.android.FragmentEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.HashMap

abstract class BaseFragment<P : com.jess.arms.mvp.IPresenter> : Fragment(), IFragment, FragmentLifecycleable {

    private val className: String = this.javaClass.simpleName
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    private var cache: Cache<String, Any>? = null
    private var loadingDialog: LoadingDialog? = null
    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * Assigned only in onActivityCreated. Reading it earlier, for example from showLoading during
     * onCreateView, throws.
     */
    lateinit var ourActivity: AppCompatActivity
        internal set

    protected var presenter: P? = null


    private fun clearDisposables() {
        disposables?.clear()
    }

    fun addDisposable(mDisposable: Disposable) {
        disposables?.add(mDisposable)
    }


    private var viewCache: HashMap<Int, View?>? = null


    /**
     * While the fragment has no view, returns null without caching anything. Otherwise it memoizes
     * findViewById on the root view, and an id that was not found is searched again on the next
     * call.
     */
    open fun getViewById(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            var view1 = getView() ?: return null
            view = view1.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Takes the app component from the host activity, so calling this while the fragment is
     * detached fails on the non-null assertion.
     */
    @Synchronized
    override fun provideCache(): Cache<String, Any> {
        if (cache == null) {
            cache = ArmsUtils.obtainAppComponentFromContext(activity!!).cacheFactory().build<String, Any>(CacheType.FRAGMENT_CACHE)
        }
        return cache as Cache<String, Any>
    }

    open fun showLoading() {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog(ourActivity, R.style.Theme_loading)
        }
        loadingDialog?.show()
    }

    override fun provideLifecycleSubject(): Subject<FragmentEvent> {
        return this.lifecycleSubject
    }

    open fun hideLoading() {
        if (!ourActivity.isFinishing) {
            loadingDialog?.cancel()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /** The fragment's view, from onCreateView until onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view yet")

    /**
     * Must run whenever the view goes away; otherwise cached entries would still point into the
     * destroyed hierarchy after the view is recreated.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ourActivity = getActivity() as AppCompatActivity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = initView(inflater, container, savedInstanceState)
        // initView must return a non-null view, because binding targets it directly.
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * Disposables are cleared here rather than in onDestroyView, so subscriptions survive view
     * recreation and last until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null)
            presenter!!.onDestroy()
        presenter = null
        clearDisposables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("BaseFragment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("BaseFragment")
    }
}
