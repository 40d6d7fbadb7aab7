/*
 * A popup that slides down and collects the Buy tab's extra filters. It has three range sliders
 * (price, car age, horsepower) in a header, and a sectioned grid allowing one choice per section.
 * Moving a slider writes a label into a TextView. Submit parses those labels back into "low-high"
 * strings, maps each chosen grid row to its FilterBean id, posts one CarSearchParams over EventBus
 * and dismisses. The grid selection lives in selectedFilters, which is the same HashMap the
 * FilterMoreAdapter reads; reset clears it and zeroes the sliders.
 */
package com.draledor.kache.mvp.ui.buy.filter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.mvp.event.CarSearchParams
import com.draledor.kache.mvp.ui.adapter.decoration.SpaceItemDecoration
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import org.simple.eventbus.EventBus

/**
 * Choices are kept in fields for the life of the instance; only reset clears them.
 */
class FilterMorePopup(context: Context, data: ArrayList<FilterSection>) : razerdp.basepopup.BasePopupWindow(context) {

    /**
     * Maps a section's header text to position + 1 of the chosen item in data. Reset clears it,
     * and submit reads it.
     */
    private var selectedFilters = HashMap<String, Int>()

    /**
     * Values from the last submit. Each holds an empty string, a "low-high" string or a FilterBean
     * id.
     */
    private var price = ""
    private var carAge = ""
    private var housePower = ""
    private var emissionStandard = ""
    private var driveType = ""
    private var fuelType = ""
    private var boxType = ""

    init {
        setPopupWindowFullScreen(false)
        setDismissWhenTouchOutside(true)


        // Inflated with no parent, then added as the grid adapter's header view, so the sliders
        // scroll together with the choices.
        val header = LayoutInflater.from(context).inflate(R.layout.filter_pop_head, null, false)

        val rangePrice = header.findViewById<RangeSeekBar>(R.id.rangePrice)
        val tvPrice = header.findViewById<TextView>(R.id.tvPrice)
        rangePrice.setOnRangeChangedListener(object : OnRangeChangedListener {
            // The branches are tried in order, and the first match sets the label that submit
            // later parses.
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                // This check must come before the rightValue == 100 check. Otherwise the full
                // range would show as "0万元以上".
                if (leftValue == 0f && rightValue == 100f)
                    tvPrice.text = "不限价格"
                else if (rightValue == 100f)
                    // Slider values 0..100 are scaled by 6/10, giving 0..60. For example, left =
                    // 50 gives "30万元以上", and left 20 with right 50 gives "12~30万元".
                    tvPrice.text = "${(leftValue * 6 / 10).toInt()}万元以上"
                else if (rightValue == 0f && leftValue == 0f)
                    // Both thumbs at 0, as after reset, leave the label empty; submit then sends
                    // no price filter.
                    tvPrice.text = ""
                else
                    tvPrice.text = "${(leftValue * 6 / 10).toInt()}~${(6 * rightValue / 10).toInt()}万元"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }
        })

        val rangeCar = header.findViewById<RangeSeekBar>(R.id.rangeCarAge)
        val tvCarAge = header.findViewById<TextView>(R.id.tvCarAge)
        rangeCar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                // As with price, the full-range check must come first. Here the upper end is 7.
                if (leftValue == 0f && rightValue == 7f)
                    tvCarAge.text = "不限车龄"
                else if (rightValue == 7f)
                    // Car age is not scaled, so slider units are years. For example, left 3 with
                    // right 7 gives 3年以上.
                    tvCarAge.text = "${leftValue.toInt()}年以上"
                else if (rightValue == 0f && leftValue == 0f)
                    tvCarAge.text = ""
                else
                    tvCarAge.text = "${leftValue.toInt()}~${rightValue.toInt()}年"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }
        })


        val rangeMan = header.findViewById<RangeSeekBar>(R.id.rangeHousePower)
        val tvMan = header.findViewById<TextView>(R.id.tvHousePower)
        rangeMan.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {

                // As with price, the full-range check must come first. Here the upper end is 600.
                if (leftValue == 0f && rightValue == 600f)
                    tvMan.text = "不限马力"
                else if (rightValue == 600f)
                    // Horsepower is not scaled either. For example, left 200 with right 600 gives
                    // 200匹以上.
                    tvMan.text = "${leftValue.toInt()}匹以上"
                else if (rightValue == 0f && leftValue == 0f)
                    tvMan.text = ""
                else
                    tvMan.text = "${leftValue.toInt()}~${rightValue.toInt()}匹"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isFromUser: Boolean) {

            }
        })


        (findViewById(R.id.rvFilter) as RecyclerView).apply {
            // Three choices per grid row.
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(SpaceItemDecoration(context, 16f))
            // The adapter is given the same HashMap instance, so puts into selectedFilters are
            // already visible to it before updateSelection runs.
            adapter = FilterMoreAdapter(R.layout.item_filter_more_content, R.layout.item_filter_section, data, selectedFilters).also {
                // The adapter is kept in a field so the click and reset handlers can push
                // selection changes to it.
                this@FilterMorePopup.adapter = it
                // The slider header sits above all section rows.
                it?.addHeaderView(header)
            }
            addOnItemTouchListener(object : OnItemChildClickListener() {
                override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = data[position]
                    // Header rows are skipped, so a section title never becomes a choice.
                    if (!item.isHeader) {
                        // Store position + 1 so the lookup at submit can subtract one to get back
                        // the data index. put replaces any earlier choice, so each section keeps
                        // one selection.
                        selectedFilters.put(item.header, position+1)
                        // All rows are redrawn, so the section's earlier choice loses its blue.
                        // For example, a tap at data index 4 under 排放标准 stores 5 and turns that
                        // row blue.
                        this@FilterMorePopup.adapter?.updateSelection(selectedFilters, position)
                    }
                }
            })
        }


        (findViewById(R.id.tvFilterReset) as TextView).setOnClickListener {
            // Clearing the shared map also clears what the adapter reads.
            selectedFilters.clear()
            // Passing -1 as the position goes with the cleared map.
            this@FilterMorePopup.adapter?.updateSelection(selectedFilters, -1)

            // Empty labels are what submit reads as "no filter" for each range. They are emptied
            // directly rather than left to the slider listeners.
            tvPrice.text = ""
            tvCarAge.text = ""
            tvMan.text = ""
            // Both thumbs go back to zero, matching the emptied labels.
            rangePrice.setValue(0f,0f)
            rangeCar.setValue(0f,0f)
            rangeMan.setValue(0f,0f)
        }

        (findViewById(R.id.tvFilterSubmit) as TextView).setOnClickListener {
            //确认
            var priceStr = tvPrice.text.toString()
            // This parses the label built by the listener above, so the label formats there and
            // the strings here must change together. "30万元以上" becomes "30-10000", and "12~30万元"
            // becomes "12-30".
            price = if (priceStr.length != 0 && !priceStr.contains("不限价格")) {
                // A label without 以上 is a closed range and is handled by the else branch.
                if (priceStr.contains("万元以上"))
                    priceStr.replace("万元以上", "") + "-10000"
                else
                    priceStr.replace("万元", "").replace("~", "-")
            } else {
                ""
            }

            // Same scheme as price, but with 年 labels and 100 added for 以上.
            var carAgeStr = tvCarAge.text.toString()
            carAge = if (carAgeStr.length != 0&&!carAgeStr.contains("不限车龄")){
                if (carAgeStr.contains("年以上"))
                    // "3年以上" becomes "3-100", and "2~5年" becomes "2-5".
                    carAgeStr.replace("年以上", "") + "-100"
                else
                    carAgeStr.replace("年", "").replace("~", "-")
            } else {
                ""
            }

            // Same scheme as price, with 匹 labels and 10000 added for 以上.
            var housePowerStr = tvMan.text.toString()
            housePower = if (housePowerStr.length != 0&&!housePowerStr.contains("不限马力")){
                if (housePowerStr.contains("匹以上"))
                    // "200匹以上" becomes "200-10000", and "100~300匹" becomes "100-300".
                    housePowerStr.replace("匹以上", "") + "-10000"
                else
                    housePowerStr.replace("匹", "").replace("~", "-")
            } else {
                ""
            }

            // These fields outlive a single submit. A category with no current selection is
            // blanked here so an earlier value is not sent again. Selected categories are
            // overwritten by the loop below.
            if (!selectedFilters.containsKey("排放标准")) {
                emissionStandard = ""
            }
            if (!selectedFilters.containsKey("驱动形式")) {
                driveType = ""
            }
            if (!selectedFilters.containsKey("燃料类型")) {
                fuelType = ""
            }
            if (!selectedFilters.containsKey("货箱形式")) {
                boxType = ""
            }

            // Each key appears once in the map, so each category takes exactly one id; keys of
            // other sections are ignored. For example, a stored 5 reads data[4].
            for (map in selectedFilters.entries) {
                if (map.key == "排放标准") {
                    // map.value - 1 undoes the + 1 stored on click, giving the index into data.
                    emissionStandard = data[(map.value - 1)].filterBean.id.toString()
                }
                if (map.key == "驱动形式") {
                    driveType = data[(map.value - 1)].filterBean.id.toString()
                }
                if (map.key == "燃料类型") {
                    fuelType = data[(map.value - 1)].filterBean.id.toString()
                }
                if (map.key == "货箱形式") {
                    boxType = data[(map.value - 1)].filterBean.id.toString()
                }
            }


            // An empty string is posted for every field with no selection or with an unlimited
            // range.
            EventBus.getDefault().post(CarSearchParams(price, carAge, housePower, emissionStandard, driveType, fuelType, boxType))

            // Closes only after the post has been made.
            this@FilterMorePopup.dismiss()
        }
    }

    override fun initShowAnimation(): Animation {
        // Slides down into place over 500 ms; the exit animation reverses it.
        return getTranslateVerticalAnimation(-1f, 0f, 500)
    }

    override fun initExitAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, -1f, 500)
    }

    override fun onCreatePopupView(): View {
        // filter_pop_up holds rvFilter, tvFilterReset and tvFilterSubmit, which init looks up.
        return createPopupById(R.layout.filter_pop_up)
    }

    /**
     * Assigned inside the grid setup in init, before any click or reset handler can read it.
     */
    private lateinit var adapter: FilterMoreAdapter
}
