// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only what the app calls.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Reports taps on child views registered with BaseViewHolder.addOnClickListener. */
public abstract class OnItemChildClickListener extends SimpleClickListener {
    @Override
    protected void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    protected void onItemChildLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    /** position is the data index (header row not counted). */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
