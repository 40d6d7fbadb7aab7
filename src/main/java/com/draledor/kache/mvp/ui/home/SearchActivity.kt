/*
 * Hosts the search screen. It puts a SearchResultFragment into rl_container and forwards non-empty
 * text from the search box to its search method, both on every text change and on the keyboard
 * action. The cancel button finishes the activity.
 */
package com.draledor.kache.mvp.ui.home

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.BaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<IPresenter>() {

    private var resultFragment:SearchResultFragment? = null

    // Left empty: this screen injects nothing.
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_search

    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_cancel.setOnClickListener {
            finish()
        }

        resultFragment = SearchResultFragment()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.rl_container, resultFragment!!)
        transaction.commit()

        // Empty text is skipped, so clearing the box keeps the last results on screen.
        addDisposable(RxTextView.textChanges(et_search).subscribe { charSequence ->
            if (charSequence.isNotEmpty()) {
                resultFragment?.search(charSequence.toString())
            }
        })


        et_search.setOnEditorActionListener { view, i, keyEvent ->
            val inpuManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before searching; currentFocus must be non-null here.
            inpuManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val content = et_search.text.toString()
            if (content.isNotEmpty()) {
                resultFragment?.search(content)
            }

            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }

    }

}
