/*
 * Provides a shared base for presenter-driven activities. onCreate creates the disposable set,
 * inflates and binds the layout returned by initView, sets ourActivity and the status bar, then
 * hands off to initData. Subclasses register Rx subscriptions through addDisposable. onDestroy
 * clears those subscriptions along with the view binding, the presenter and the input-method
 * references to this activity. Looked-up views, the per-activity cache and the loading dialog are
 * each created lazily on first use and reused for the activity's lifetime.
 */
package com.draledor.kache.mvp.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.draledor.kache.R
import com.draledor.kache.app.util.StatusBarUtil
import com.draledor.kache.mvp.widget.LoadingDialog
import com.jess.arms.base.delegate.IActivity
import com.jess.arms.integration.cache.CacheType
import com.jess.arms.integration.lifecycle.ActivityLifecycleable
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.ThirdViewUtil
import com.jess.arms.integration.cache.Cache
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.HashMap

abstract class BaseActivity<P : com.jess.arms.mvp.IPresenter> : AppCompatActivity(), IActivity, ActivityLifecycleable {

    private val className: String = this.javaClass.simpleName
    /**
     * A BehaviorSubject replays the latest ActivityEvent to each new subscriber, so a stream bound
     * after a lifecycle change still receives the current state.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    private var cache: Cache<String, Any>? = null
    private var unbinder: Unbinder? = null
    private var loadingDialog: LoadingDialog? = null
    protected var presenter: P? = null
    private var disposables: CompositeDisposable? = null
    lateinit var ourActivity: AppCompatActivity

    fun getActivity(): AppCompatActivity = ourActivity

    /**
     * Uses reflection to read three private fields of the system input method manager, and nulls
     * each one that holds a View of this context. A field that is null or not a View is skipped.
     * Any reflection failure is swallowed and the next name is tried.
     */
    private fun fixInputMethodLeak(context: Context?) {
        if (context == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm == null) return
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        arr.forEach {
            try {
                val f = imm.javaClass.getDeclaredField(it)
                if (!f.isAccessible) {
                    f.isAccessible = true
                }
                val obj = f[imm]
                if (obj == null || obj !is View) {
                    return@forEach
                }
                // A view of another context is held: stop clearing
                if (obj.context != context) {
                    return
                }
                f[imm] = null
            } catch (ignore: Exception) {
            }
        }

    }

    private fun clearDisposables() {
        disposables?.clear()
    }

    /**
     * Everything added here is disposed in bulk when onDestroy clears the set.
     * CompositeDisposable.clear leaves the set usable, so later additions are still tracked.
     */
    fun addDisposable(mDisposable: Disposable) {
        disposables?.add(mDisposable)
    }


    /**
     * Needs a layout with a Toolbar at tool_bar and a TextView at tv_toolbar_title; the casts
     * throw if either id is absent. The text goes into the custom TextView and the action bar's
     * own title is blanked so it is not drawn twice. The back icon produces the home item handled
     * in onOptionsItemSelected.
     */
    fun setToolbarTitle(title: String) {
        (getViewById(R.id.tv_toolbar_title) as TextView).text = title
        setSupportActionBar(getViewById(R.id.tool_bar) as Toolbar)
        (getViewById(R.id.tool_bar) as Toolbar).setNavigationIcon(R.mipmap.ic_back)
        supportActionBar?.title = ""
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the home (navigation) item closes the activity. super still runs for every item,
        // and its result is returned unchanged.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useFragment()
        // This must exist before initData runs, because addDisposable on a null set drops the
        // subscription silently.
        disposables = CompositeDisposable()
        try {
            // initView returns a layout resource id. A value of 0 skips both setContentView and
            // ButterKnife binding, and unbinder stays null.
            val layoutResID = initView(savedInstanceState)
            if (layoutResID != 0) {
                setContentView(layoutResID)
                unbinder = ButterKnife.bind(this)
            }
        } catch (e: Exception) {
            // A failure while inflating or binding is only printed, so setup continues and
            // initData still runs.
            e.printStackTrace()
        }
        // This is set before initData so subclasses and showLoading can use it. Reading this lateinit
        // earlier throws.
        ourActivity = this
        StatusBarUtil.setStatusBarColorRes(this, R.color.white)
        StatusBarUtil.setStatusBarDarkMode(this, true)


        // Runs last, so subclasses find the content view, the bindings, the disposable set and
        // ourActivity already in place.
        initData(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // ButterKnife returns Unbinder.EMPTY when nothing was bound, so only a real binding is
        // unbound.
        if (unbinder != null && unbinder !== Unbinder.EMPTY)
            unbinder!!.unbind()
        this.unbinder = null
        if (presenter != null)
            presenter!!.onDestroy()
        presenter = null
        clearDisposables()
        fixInputMethodLeak(this)
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Memoizes findViewById by id. A miss is stored as null, and null is treated as not cached, so
     * an id missing on the first call is searched again on each later call until it is found.
     */
    open fun getViewById(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = this.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }


    /**
     * Synchronized so that concurrent first calls build a single ACTIVITY_CACHE instance from the
     * app component's cache factory; every later call returns that same object.
     */
    @Synchronized
    override fun provideCache(): Cache<String, Any> {
        if (cache == null) {
            cache = ArmsUtils.obtainAppComponentFromContext(this).cacheFactory().build<String, Any>(CacheType.ACTIVITY_CACHE)
        }
        return cache as Cache<String, Any>
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // ThirdViewUtil may supply its own view for the tag name. When it returns null, the
        // default inflation path is used.
        return ThirdViewUtil.convertAutoView(name, context, attrs) ?: super.onCreateView(name, context, attrs)
    }

    override fun provideLifecycleSubject(): Subject<ActivityEvent> {
        return this.lifecycleSubject
    }

    override fun useEventBus(): Boolean {
        return true
    }


    override fun useFragment(): Boolean {
        return true
    }

    open fun showLoading() {
        if (null == loadingDialog) {
            // Built on the first call and reused afterwards, so repeated showLoading calls show
            // the same dialog.
            loadingDialog = LoadingDialog(ourActivity, R.style.Theme_loading)
        }
        loadingDialog?.show()
    }


    open fun hideLoading() {
        if (!ourActivity.isFinishing) {
            loadingDialog?.cancel()
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("BaseActivity")
        MobclickAgent.onPause(this)
        // Dismissing on pause keeps the dialog off screen while the activity is in the background;
        // a later showLoading shows the same instance again.
        loadingDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd and onPause in onPause, so each visible period is reported as one
        // page visit under a fixed page name.
        MobclickAgent.onPageStart("BaseActivity")
        MobclickAgent.onResume(this)
    }

}
