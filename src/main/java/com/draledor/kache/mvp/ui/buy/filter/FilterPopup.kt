/*
 * Builds a generic popup with a single-column list that slides down 350dp into place. It is backed
 * by FilterAdapter over any item type. Taps reach the popup through the adapter's tv_single child
 * click. setSelectedPosition and updateData forward to the adapter to change the highlight or the
 * contents.
 */
package com.draledor.kache.mvp.ui.buy.filter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.event.FilterParam
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import org.simple.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Generic single-column picker. A tap posts FilterParam with the item and its position on the
 * default EventBus, then calls dismiss().
 */
class FilterPopup<T>(context: Context, data: ArrayList<T>) : BasePopupWindow(context) {

    /**
     * Only seeds the adapter's selection, so the first row is highlighted until
     * setSelectedPosition is called.
     */
    private var selectedPosition = 0
    private var adapter: FilterAdapter<T>? = null

    init {
        setPopupWindowFullScreen(false)
        // Touching outside the popup closes it.
        setDismissWhenTouchOutside(true)

        findViewById<RecyclerView>(R.id.rv_single).apply {
            addItemDecoration(DividerItemDecoration(context, 0.5f, R.color.line_color))
            layoutManager = LinearLayoutManager(context)
            // Inside this apply block, `adapter =` sets the RecyclerView's adapter, and also
            // stores the same instance in the popup's field for the listener and the forwarding
            // methods.
            adapter = FilterAdapter<T>(data, selectedPosition).also { this@FilterPopup.adapter = it }
            addOnItemTouchListener(object : OnItemChildClickListener() {
                override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    this@FilterPopup.adapter?.let {
                        // The event carries the tapped item and its position; the !! throws if
                        // that entry is null. Dismissing after posting closes the popup once per
                        // pick.
                        EventBus.getDefault().post(FilterParam(it.data[position]!!, position))
                        this@FilterPopup.dismiss()
                    }
                }
            })
        }
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.layout_single_recycler)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        adapter?.setSelectedPosition(selectedPosition)
    }

    fun updateData(newData: ArrayList<T>) {
        // New data keeps the adapter's current selected index, so the same position stays
        // highlighted.
        adapter?.setNewData(newData)
    }

    override fun initShowAnimation(): Animation {
        return TranslateAnimation(
                0f, 0f, -DensityHelper.dialer.dpToPx(context, 350f).toFloat(), 0f).apply {
            duration = 450
        }
    }


    override fun initExitAnimation(): Animation {
        return TranslateAnimation(
                0f, 0f, 0f, -DensityHelper.dialer.dpToPx(context, 350f).toFloat()).apply {
            duration = 450
        }
    }
}
