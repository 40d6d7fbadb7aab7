/*
 * Builds a non-fullscreen brand popup that slides down 350dp into place. It lists brands in a
 * vertical RecyclerView backed by BrandAdapter and has a SideIndexBrandBar beside the list.
 * Letters from the side bar arrive in onIndexChanged and become scroll requests on the adapter.
 * For that to work, the same LinearLayoutManager is given to both the RecyclerView and the
 * adapter. Callers change the highlight and the contents through setSelectedPosition and
 * updateData, which both forward to the adapter.
 */
package com.draledor.kache.mvp.ui.buy.filter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.event.FilterParam
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.draledor.kache.mvp.widget.SideIndexBrandBar
import org.simple.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Brand picker with a letter side index. A tapped row is posted on the default EventBus as
 * FilterParam with its position, then dismiss() is called.
 */
class BrandFilterPopup(context: Context, data: ArrayList<BrandData>) : BasePopupWindow(context), SideIndexBrandBar.OnIndexChangedListener {

    /**
     * Never changed here; it only seeds the adapter, so row 0 is highlighted until
     * setSelectedPosition is called.
     */
    private var selectedPosition = 0
    private var adapter: BrandAdapter? = null

    init {
        setPopupWindowFullScreen(false)
        // Touching outside the popup closes it.
        setDismissWhenTouchOutside(true)

        findViewById<RecyclerView>(R.id.rv_single).apply {
            addItemDecoration(DividerItemDecoration(context, 0.5f, R.color.line_color))
            // The manager is kept in a local so the same instance can go to both the RecyclerView
            // and the adapter; scrollToLetter needs this.
            val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManager = manager
            // Inside this apply block, `adapter =` sets the RecyclerView's adapter. The also block
            // stores the same instance in the popup's field, which the click listener and the
            // forwarding methods read.
            adapter = BrandAdapter(data, selectedPosition).apply {
                setLayoutManager(manager)
            }.also { this@BrandFilterPopup.adapter = it }

            addOnItemTouchListener(object : OnItemChildClickListener() {
                override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    this@BrandFilterPopup.adapter?.let {
                        // The event carries the tapped BrandData and its position, and listeners
                        // on the default bus decide what to do with it. The !! throws if that
                        // entry is null.
                        EventBus.getDefault().post(FilterParam(it.data[position]!!, position))
                        this@BrandFilterPopup.dismiss()
                    }
                }
            })
        }
        // The side bar receives the overlay TextView from this popup's layout, and the popup
        // registers itself as the bar's index listener.
        findViewById<SideIndexBrandBar>(R.id.sibBrand).setMOverlayTextView(findViewById<TextView>(R.id.tvBrandOverlay))
        findViewById<SideIndexBrandBar>(R.id.sibBrand).mOnIndexChangedListener = this
    }

    override fun onCreatePopupView(): View {
        return createPopupById(R.layout.layout_brand_pop)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        adapter?.setSelectedPosition(selectedPosition)
    }

    override fun onIndexChanged(index: String, i: Int) {
        // Only the letter is used; the second argument is ignored.
        adapter?.scrollToLetter(index)
    }

    fun updateData(newData: ArrayList<BrandData?>) {
        // Replacing the data does not reset the adapter's selected position, so the same index
        // stays highlighted in the new list.
        adapter?.setNewData(newData)
    }

    override fun initShowAnimation(): Animation {
        // The show animation starts 350dp above the resting position and slides down to it over
        // 450 ms; initExitAnimation runs the same path in reverse.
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
