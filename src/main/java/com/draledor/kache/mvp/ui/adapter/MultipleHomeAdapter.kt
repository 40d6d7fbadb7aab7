/*
 * Binds the home list's two row kinds: a row holding a nested car-type grid and a two-button
 * RadioGroup, and car rows with text and a Glide thumbnail. The checked tab lives in the adapter
 * field suggest. Each bind restores the tab from that field, and the checked-change listener
 * writes user choices back to it. checkSuggest changes the field and asks for that row to be bound
 * again. Taps leave the adapter in two ways: through the list's child-click listener, or, for type
 * tiles, as two EventBus posts.
 */
package com.draledor.kache.mvp.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.mvp.event.FilterParam
import com.draledor.kache.mvp.event.IntHolder
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.ui.adapter.entity.MultipleHome
import org.simple.eventbus.EventBus

/**
 * Home tab rows: item type 2 is the car-type grid with the 推荐 / 急售 tabs under it, item type 1 a
 * car. The tabs and the car row (rl_car) report taps through the list's child-click listener; the
 * grid's type tiles through carTypeTap.
 */
class MultipleHomeAdapter(data: ArrayList<MultipleHome>) : BaseMultiItemQuickAdapter<MultipleHome, BaseViewHolder>(data) {

    /** Whether 推荐 (else 急售) is the checked tab; kept here since the tabs' row can be recycled. */
    private var suggest = true

    /**
     * A tap on a type tile filters the Buy tab by that type and shows the tab. The tab's car-type
     * popup lists the same types after its 全部 row, hence position + 1.
     */
    private val carTypeTap = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // adapter!! and the cast assume the tap came from the CarTypeAdapter grid holding
            // CarType data. For example, the tile at position 2 posts index 3.
            EventBus.getDefault().post(FilterParam(adapter!!.data[position] as CarType, position + 1))
            // The filter is posted before the tab switch.
            EventBus.getDefault().post(IntHolder(1))
        }
    }

    init {
        addItemType(MultipleHome.itemCar, R.layout.item_car)
        addItemType(MultipleHome.itemCarType, R.layout.item_home_type)
    }

    /**
     * With a null helper neither branch matches, so nothing is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: MultipleHome?) {
        when (helper?.itemViewType) {
            MultipleHome.itemCarType -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.rv_home_car_type)
                // Four types per row.
                recyclerView.layoutManager = GridLayoutManager(mContext, 4)
                // A new CarTypeAdapter is built on every bind from a copy of the list. A null
                // carTypeList gives an empty grid.
                recyclerView.adapter = CarTypeAdapter(ArrayList(item?.carTypeList ?: emptyList()))
                // Once per grid, however often the row is bound again.
                recyclerView.removeOnItemTouchListener(carTypeTap)
                recyclerView.addOnItemTouchListener(carTypeTap)
                val tabs = helper.getView<RadioGroup>(R.id.rg_home_tabs)
                // The listener is taken off before check(), so restoring the saved tab is not
                // reported back. It is set again right after, to record the user's taps.
                tabs.setOnCheckedChangeListener(null)
                tabs.check(if (suggest) R.id.rdb_home_suggest else R.id.rdb_home_new)
                tabs.setOnCheckedChangeListener { _, checkedId -> suggest = checkedId == R.id.rdb_home_suggest }
                // The two buttons also go to the list's child-click listener, apart from the
                // checked-change listener above.
                helper.addOnClickListener(R.id.rdb_home_suggest)
                        .addOnClickListener(R.id.rdb_home_new)
            }
            MultipleHome.itemCar -> {
                // A car row must carry carBean; the !! throws otherwise.
                val car = item?.carBean!!
                // Bound as CarAdapter binds item_car.
                helper.setText(R.id.tv_car_name, car.title)
                        .setText(R.id.tv_car_desc, "${car.card_year}年${car.card_month}月/${car.card_province_name}${car.card_city_name}")
                        .setText(R.id.tv_car_price, "${car.price}万")
                        .addOnClickListener(R.id.rl_car)
                // ic_wel shows while the thumbnail loads and when it fails; centerCrop fills the
                // ImageView.
                Glide.with(mContext)
                        .load(car.thumbnail)
                        .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                        .into(helper.getView<ImageView>(R.id.iv_car))
            }
        }
    }

    /** Checks 推荐, also while the tabs' row is scrolled out of the list. */
    fun checkSuggest() {
        // Set before the rebind, so the check() in convert reads true.
        suggest = true
        // headerLayoutCount is the adapter position of data[0], so this rebinds the car-type row
        // only while that row is the first data item. For example, with one header view it is
        // position 1.
        notifyItemChanged(headerLayoutCount)
    }
}
