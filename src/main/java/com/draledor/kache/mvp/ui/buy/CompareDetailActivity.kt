/*
 * Shows a table comparing the cars passed in through the launch intent. initData sends the car
 * list to the presenter, which calls back into showCompareTable with a header row and the data
 * rows. setupTable then builds the adapter, adds a sticky header that follows the group title of
 * the first visible row, and scrolls back to the last selected row. The cell-select listener and
 * the table rebuild share scrollPosition, so a reload returns to the row the user last tapped.
 */
package com.draledor.kache.mvp.ui.buy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerCompareDetailComponent
import com.draledor.kache.di.module.CompareDetailModule
import com.draledor.kache.mvp.contract.CompareContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.presenter.CompareDetailPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.adapter.CompareTableAdapter
import com.draledor.kache.mvp.widget.vhtableview.CellSelectListener
import com.draledor.kache.mvp.widget.vhtableview.TableCell
import com.draledor.kache.mvp.widget.vhtableview.VHTableView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_compare_detail.*
import java.util.ArrayList

/**
 * 对比车辆
 */
class CompareDetailActivity : BaseActivity<CompareDetailPresenter>(), CompareContract.View2 {

    /**
     * Both lists are replaced whole by showCompareTable. In allData, the first cell of each row
     * gives that row's group title.
     */
    private var titleData = arrayListOf<TableCell>()
    private var allData = arrayListOf<ArrayList<TableCell>>()

    /**
     * This is the row of the last selected cell and starts at 0. setupTable scrolls back to it
     * each time the table is rebuilt.
     */
    private var scrollPosition = 0

    private fun scrollToPosition(position: Int) {
        // Posting waits until the view has been laid out, so the scroll runs after the new
        // adapter's rows exist.
        vh_table_view.post {
            vh_table_view.scrollTableTo(position, 0)
        }
    }

    private fun setupTable() {
        val adapter = CompareTableAdapter(getActivity(), titleData, allData)
        vh_table_view.setAdapter(adapter)
        vh_table_view.setCurrentTouchView(vh_table_view.firstHListViewScrollView)
        if (vh_table_view.titleLayout != null) {
            val layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_compare_stick_header, null)
            val tvTitle = layout.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = layout.findViewById<TextView>(R.id.tv_subtitle)
            // The subtitle is cleared, and only tv_title is updated while scrolling.
            tvSubTitle.text = ""
            vh_table_view.addTitleView(layout)

            val listView = vh_table_view.listView
            listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                }

                override fun onScroll(absListView: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    // The next row's title is read below, so the listener stops when no next row
                    // exists. With 5 rows and firstVisibleItem 4, the check 4 <= 4 returns early.
                    if (allData.size - 1 <= firstVisibleItem) return

                    val title = allData[firstVisibleItem][0].titleText()
                    val nextTitle = allData[firstVisibleItem + 1][0].titleText()

                    tvTitle.text = title

                    // The next row is in the same group, so the header stays fully shown at margin
                    // 0.
                    if (title == nextTitle) {
                        val mMarginLayoutParams = vh_table_view.titleLayout?.layoutParams as ViewGroup.MarginLayoutParams
                        mMarginLayoutParams.topMargin = 0
                        vh_table_view.titleLayout?.layoutParams = mMarginLayoutParams
                    } else {
                        // Push the sticky header up while the next group's first row reaches it
                        val childAt = absListView?.getChildAt(0) ?: return
                        val titleHeight = vh_table_view.titleLayout?.height
                        val bottom = childAt.bottom
                        val mMarginLayoutParams = vh_table_view.titleLayout?.layoutParams as ViewGroup.MarginLayoutParams
                        // The header slides up by however much the first visible row's bottom
                        // falls short of the header height. For example, with titleHeight 60 and
                        // bottom 20, topMargin becomes -40.
                        if (bottom < titleHeight!!) {
                            mMarginLayoutParams.topMargin = bottom - titleHeight
                            vh_table_view.titleLayout?.layoutParams = mMarginLayoutParams
                        } else {
                            // The layout params are not set again when the margin is already 0.
                            // This avoids a new layout pass on every scroll event.
                            if (mMarginLayoutParams.topMargin == 0) return
                            mMarginLayoutParams.topMargin = 0
                            vh_table_view.titleLayout?.layoutParams = mMarginLayoutParams
                        }
                    }


                }

            })
        }
        scrollToPosition(scrollPosition)
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_compare_detail


    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCompareDetailComponent.builder()
                .initialize(appComponent)
                .compareDetailModule(CompareDetailModule(this))
                .build()
                .inject(this)

    }

    /**
     * This runs when the presenter delivers data. Each call rebuilds the adapter and adds another
     * header view.
     */
    override fun showCompareTable(titData: ArrayList<TableCell>, allData: ArrayList<ArrayList<TableCell>>) {
        this.titleData = titData
        this.allData = allData
        setupTable()
    }

    override fun showLoading() {
        super.showLoading()
    }


    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("\u5bf9\u6bd4\u8f66\u8f86")
        var bundle = intent.getSerializableExtra("bundle1")
        // The "bundle1" extra is cast to a list of CarBean, so the activity needs to be started
        // with that list.
        var id = bundle as ArrayList<CarBean>
        // The presenter's joined id string for the chosen cars is what loadCompareDetail receives.
        presenter?.loadCompareDetail(presenter?.joinProductIds(id)!!)
        vh_table_view.setOnCellSelectListener(object : CellSelectListener {
            override fun onCellSelected(row: Int, column: Int, dx: Int, dy: Int) {
                // Only the row is kept. The column and offsets are ignored, and the scroll happens
                // on the next setupTable.
                scrollPosition = row
            }
        })


    }

    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(), message)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun killMyself() {
        finish()
    }
}
