// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only what the app calls.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Reports long presses on child views registered with BaseViewHolder.addOnLongClickListener. */
public abstract class OnItemChildLongClickListener extends SimpleClickListener {
    @Override
    protected void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    protected void onItemChildLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemChildLongClick(adapter, view, position);
    }

    /** position is the data index (header row not counted). */
    public abstract void onSimpleItemChildLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
