/*
 * A base for list screens that own one SwipeRefreshLayout and one RecyclerView and fill them page
 * by page. Subclasses implement loadPage and pass each result to setData; before a load, onRefresh
 * and the load-more listener set page and the newDataMode and loadingMore flags, and setData reads
 * them to replace the list, append to it or drop the data. initData wires the refresh view and
 * layout manager and starts the first load. A setAdapter method must run while the view exists,
 * since it attaches to the recycler, and most helpers need activity, set only in
 * onActivityCreated.
 */
package com.draledor.kache.mvp.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.ui.adapter.BaseModelAdapter
import com.draledor.kache.mvp.widget.CustomLoadMoreView
import com.draledor.kache.mvp.widget.LoadingDialog
import com.jess.arms.base.delegate.IFragment
import com.jess.arms.integration.cache.Cache
import com.jess.arms.integration.cache.CacheType
import com.jess.arms.integration.lifecycle.FragmentLifecycleable
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.mvp.IPresenter
import com.trello.rxlifecycle2.android.FragmentEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

abstract class BaseListFragment<MODEL, P : IPresenter> : Fragment(), SwipeRefreshLayout.OnRefreshListener, PageLoader, IFragment, FragmentLifecycleable {
    /**
     * Written by PresenterAssigner, then released and cleared in onDestroy.
     */
    @JvmField
    protected var presenter: P? = null

    /**
     * Null until onActivityCreated; initData, showLoading, hideLoading, showEmptyView and
     * baseActivity all throw before then.
     */
    @JvmField
    var activity: AppCompatActivity? = null
    /**
     * Built on first use by provideCache.
     */
    private var cache: Cache<String, Any>? = null
    var isLazyLoad = false
    /**
     * Created by the first showLoading and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * True only from a load-more trigger until the next setData clears it.
     */
    private var loadingMore = false
    @JvmField
    protected var adapter: BaseModelAdapter<MODEL>? = null
    private val TAG = javaClass.simpleName
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    /**
     * Read only in initData, so setRefreshEnabled takes effect only when called before it.
     */
    private var refreshEnabled = true
    /**
     * Starts true, so the first setData replaces the list; setData clears it and onRefresh sets it
     * again.
     */
    private var newDataMode = true
    /**
     * Starts at 1; onRefresh resets it to 1 and each load-more trigger adds 1.
     */
    @JvmField
    protected var page = 1
    // -1 disables loading more pages
    private var maxPage = -1

    /**
     * 使用super方法即为返回默认view
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The default layout must contain swipe_refresh and recycler, because the rest of this
        // class looks both views up by those ids.
        return inflater.inflate(R.layout.layout_swipe_recycler, container, false)
    }

    fun setPage(page: Int) {
        // Changes only the number; no load starts until loadPage runs.
        this.page = page
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ButterKnife binds against whatever initView returns, so a subclass layout gets its views
        // bound too.
        val view = initView(inflater, container, savedInstanceState)
        ButterKnife.bind(this, view)
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimary, R.color.colorAccent, R.color.text_main)
        if (refreshEnabled) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = false
        }

        // Relies on activity having been set by onActivityCreated; a null here throws.
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity!!)
        // the Any? cast selects the data setter instead of this method
        setData(null as Any?)

        // The first load uses page as it stands, 1 unless setPage ran before.
        loadPage()
    }

    fun setAdapter(adapter: BaseModelAdapter<MODEL>) {
        // No load-more listener and no empty view: the whole list comes from refreshes.
        this.adapter = adapter
        setupAdapter(false)
    }

    fun setAdapterWithEmptyView(adapter: BaseModelAdapter<MODEL>, emptyInfo: String, iconResId: Int) {
        this.adapter = adapter
        // showEmptyView needs resources and activity, so the empty view is only built while the
        // fragment is added.
        if (isAdded) {
            showEmptyView(emptyInfo, iconResId)
        }
        setupAdapter(false)
    }

    fun setAdapterWithPaging(adapter: BaseModelAdapter<MODEL>, emptyInfo: String, iconResId: Int, maxPage: Int) {
        // maxPage is read each time load-more fires, not only here; -1 makes the first trigger end
        // paging.
        this.maxPage = maxPage
        this.adapter = adapter
        if (isAdded) {
            showEmptyView(emptyInfo, iconResId)
        }
        setupAdapter(true)
    }

    /**
     * Builds the cache once on first use, and the lock keeps concurrent callers from building it
     * twice.
     */
    @Synchronized
    override fun provideCache(): Cache<String, Any> {
        if (cache == null) {
            // getActivity()!! throws if the fragment is detached when the cache is first needed.
            cache = ArmsUtils.obtainAppComponentFromContext(getActivity()!!).cacheFactory().build<String, Any>(CacheType.FRAGMENT_CACHE)
        }
        return cache as Cache<String, Any>
    }

    fun setData(modelList: List<MODEL>) {
        // The first call after onRefresh replaces the list. A later call is appended only if a
        // load-more is pending; otherwise the data is dropped, because both flags are cleared
        // below.
        if (newDataMode) {
            // Load-more is switched back on after each replace, so a list whose paging ended can
            // page again after a refresh.
            adapter?.setNewData(modelList)
            stopRefresh()
            adapter?.setEnableLoadMore(true)
        } else {
            if (loadingMore) {
                // An empty page marks the end of paging; the empty list is still added so
                // loadMoreComplete runs on a consistent adapter.
                if (modelList.isEmpty()) {
                    adapter?.loadMoreEnd(true)
                }
                adapter?.addData(modelList)
                adapter?.loadMoreComplete()
                // Pull-to-refresh is switched on after every appended page.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = true
            }
        }
        loadingMore = false
        newDataMode = false
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    /**
     * Throws until onActivityCreated has set activity.
     */
    val baseActivity: AppCompatActivity get() {
        return activity!!
    }

    protected fun stopRefresh() {
        // Nothing happens when the view is gone or the spinner is not showing.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh) != null) {
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
                // Keeps the spinner visible for 500 ms. The view is looked up again inside the
                // callback because it may be destroyed by then.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).postDelayed({
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                }, 500)
            }
        }
    }

    override fun provideLifecycleSubject(): Subject<FragmentEvent> {
        // Returns the same BehaviorSubject every time, so all lifecycle bindings share one stream.
        return this.lifecycleSubject
    }

    open fun showLoading() {
        // Needs activity; one dialog is built and shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity!!, R.style.Theme_loading)
        }
        loadingDialog?.show()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    fun startRefresh() {
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh) != null) {
            // Only turns the spinner on; with no view, or when it already spins, nothing changes.
            if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
            }
        }
    }

    open fun hideLoading() {
        // The dialog is not cancelled once the activity is finishing.
        if (!activity!!.isFinishing) {
            // With no earlier showLoading, loadingDialog is still null and nothing is cancelled.
            loadingDialog?.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Both callbacks report the fixed page name BaseFragment, so every list fragment is
        // tracked under the same name.
        MobclickAgent.onPageEnd("BaseFragment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("BaseFragment")
    }

    private fun showEmptyView(emptyInfo: String, resId: Int) {
        // The empty view is a centred TextView with the icon above the text, pushed 150 dp down by
        // top padding, with 20 dp between icon and text.
        val inflate = TextView(activity!!)
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate.setPadding(0, DensityHelper.dp2px(activity!!, 150F), 0, 0)
        inflate.text = emptyInfo
        inflate.setTextColor(resources.getColor(R.color.color_tip))
        inflate.compoundDrawablePadding = DensityHelper.dp2px(activity!!, 20F)
        inflate.gravity = Gravity.CENTER
        @Suppress("DEPRECATION")
        inflate.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(resId), null, null)
        adapter?.setEmptyView(inflate)
    }

    /**
     * Needs the fragment view to exist, since both the load-more listener and the adapter attach
     * to R.id.recycler.
     */
    private fun setupAdapter(needLoadMore: Boolean) {
        // The custom footer view is set for every adapter, paging or not.
        adapter?.setLoadMoreView(CustomLoadMoreView())
        if (needLoadMore) {
            adapter?.setOnLoadMoreListener({
                // Paging stops when maxPage is -1 or page has reached it. For example, with
                // maxPage 3, page 2 loads page 3, and the next trigger at page 3 ends paging.
                if (maxPage == -1 || maxPage <= page) {
                    adapter?.loadMoreEnd(true)
                } else {
                    // The flags must be set before loadPage so that the data it delivers is appended
                    // through setData rather than replacing the list.
                    loadingMore = true
                    newDataMode = false
                    setPage(page + 1)
                    loadPage()
                }
            }, requireView().findViewById(R.id.recycler))
        }

        // The adapter is attached last, after its footer and load-more listener are in place.
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    /** The fragment's view, from onCreateView until onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view yet")

    fun getPage(): Int {
        return page
    }

    fun getAdapter(): BaseModelAdapter<MODEL>? {
        return adapter
    }

    override fun onRefresh() {
        // newDataMode makes the next setData replace the list instead of appending.
        newDataMode = true
        loadingMore = false
        // A pull-to-refresh always restarts from page 1 and clears any pending load-more.
        page = 1
        loadPage()
    }

    override fun onActivityCreated(view: Bundle?) {
        super.onActivityCreated(view)
        // A host that is not an AppCompatActivity makes this cast throw.
        activity = getActivity() as AppCompatActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter once, then drops the reference so it cannot be released again.
        if (presenter != null) presenter!!.onDestroy()
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
