/*
 * Points the list library's load-more footer at view_load_more and its three state views: loading,
 * failed and ended.
 */
package com.draledor.kache.mvp.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.draledor.kache.R

/** The row under a paged list: a spinner while the next page loads, a note at the end. */
class CustomLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.view_load_more

    override fun getLoadingViewId(): Int = R.id.load_more_loading

    override fun getLoadFailViewId(): Int = R.id.load_more_fail

    override fun getLoadEndViewId(): Int = R.id.load_more_end
}
