/*
 * Builds the table from a CompareTableAdapter. setAdapter places column 0's title fixed in
 * headerRow and the other titles in a horizontal scroller, and gives the ListView a RowAdapter
 * whose RowViews lay out the same way. Every horizontal scroller is registered in scrollViews and
 * shares one listener, sync, which stores the offset in offsetX and moves all the others to it;
 * setCurrentTouchView names which scroller leads. Rows bound later catch up to offsetX after
 * layout. Cell taps report the row, the column, offsetX and the row's top.
 */
package com.draledor.kache.mvp.widget.vhtableview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import com.draledor.kache.mvp.ui.adapter.CompareTableAdapter

/**
 * A table whose first column stays in place while the other columns, header row included, scroll
 * sideways together. The rows scroll up and down in [listView]; [titleLayout] lies over the top of
 * the rows and holds what [addTitleView] adds (a sticky group header).
 */
class VHTableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val headerRow = LinearLayout(context)
    /**
     * Holds the titles of columns 1 and up, inside firstHListViewScrollView.
     */
    private val headerCells = LinearLayout(context)
    val firstHListViewScrollView = HListViewScrollView(context)
    val listView: ListView? = ListView(context)
    val titleLayout: FrameLayout? = FrameLayout(context)

    /**
     * Only ever grows. Each new RowView adds its scroller, and recycled RowViews keep theirs
     * registered.
     */
    private val scrollViews = arrayListOf(firstHListViewScrollView)
    private var adapter: CompareTableAdapter? = null
    private var cellSelectListener: CellSelectListener? = null
    /**
     * The current horizontal offset in pixels, shared by all rows and reported with cell taps.
     */
    private var offsetX = 0

    /** Moves every other scrolling row to where the touched one went. */
    private val sync = object : HListViewScrollView.ScrollChangedListener {
        // Null until setCurrentTouchView is called; until then every registered scroller,
        // including the moving one, gets scrollTo.
        override var currentTouchView: HListViewScrollView? = null

        override fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
            offsetX = l
            // The vertical position is forced to 0. For example, with the header and two rows
            // registered, dragging row 2's scroller moves the header and row 1.
            scrollViews.filter { it !== currentTouchView }.forEach { it.scrollTo(l, 0) }
        }
    }

    init {
        orientation = VERTICAL
        firstHListViewScrollView.addView(headerCells)
        firstHListViewScrollView.setScrollChangedListener(sync)
        // The header row sits on top; the body below gets the remaining height through weight 1
        // with 0 height.
        addView(headerRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val body = FrameLayout(context)
        body.addView(listView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after listView, so titleLayout draws over the top of the rows.
        body.addView(titleLayout, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setAdapter(adapter: CompareTableAdapter) {
        this.adapter = adapter
        headerRow.removeAllViews()
        headerCells.removeAllViews()
        // Column 0's title stays fixed; an adapter with no columns gets none.
        if (adapter.columnCount > 0) headerRow.addView(adapter.getTitleView(0, headerRow))
        // Added back after removeAllViews on every call, so the scroller always sits to the right
        // of the fixed title.
        headerRow.addView(firstHListViewScrollView)
        for (column in 1 until adapter.columnCount) headerCells.addView(adapter.getTitleView(column, headerCells))
        // A new RowAdapter on each call. The ListView rebuilds its rows from it.
        listView?.adapter = RowAdapter(adapter)
    }

    /** The scrolling row whose moves the others follow until another one is touched. */
    fun setCurrentTouchView(view: View) {
        // A view that is not an HListViewScrollView clears the leader.
        sync.currentTouchView = view as? HListViewScrollView
    }

    fun addTitleView(view: View) {
        titleLayout?.addView(view)
    }

    fun setOnCellSelectListener(listener: CellSelectListener) {
        cellSelectListener = listener
    }

    /** Shows [row] at the top and scrolls the columns so that [column] comes first after the fixed one. */
    fun scrollTableTo(row: Int, column: Int) {
        listView?.setSelection(row)
        // The offset is the left edge of header cell column - 1 within headerCells. Columns 0 and
        // 1, and columns past the last header cell, scroll back to 0. For example, with 100 px
        // header cells, column 3 gives 200. The header must already be laid out.
        offsetX = if (column <= 1 || column - 1 >= headerCells.childCount) 0 else headerCells.getChildAt(column - 1).left
        // The header and every row scroller jump at once; rows bound later pick up offsetX.
        scrollViews.forEach { it.scrollTo(offsetX, 0) }
    }

    /** One table row: its group bar (if it opens a group), the fixed label cell and the scrolling cells. */
    private inner class RowView : LinearLayout(context) {
        val group = FrameLayout(context)
        val label = FrameLayout(context)
        val cells = LinearLayout(context)
        val scroll = HListViewScrollView(context)

        init {
            orientation = VERTICAL
            val line = LinearLayout(context)
            scroll.addView(cells)
            scroll.setScrollChangedListener(sync)
            line.addView(label)
            line.addView(scroll)
            addView(group)
            addView(line)
            // Never removed, so recycled rows and rows off screen still follow scrolls.
            scrollViews.add(scroll)
        }

        fun bind(adapter: CompareTableAdapter, row: Int) {
            group.removeAllViews()
            // A null group view leaves the bar empty, so only rows that open a group show one.
            adapter.getGroupView(row, group)?.let { group.addView(it) }
            label.removeAllViews()
            label.addView(cell(adapter, row, 0, label))
            cells.removeAllViews()
            for (column in 1 until adapter.columnCount) cells.addView(cell(adapter, row, column, cells))
            // Deferred past the pending layout, so the new cells have their widths when the row
            // catches up to offsetX.
            scroll.post { scroll.scrollTo(offsetX, 0) }
        }

        private fun cell(adapter: CompareTableAdapter, row: Int, column: Int, parent: ViewGroup): View {
            val view = adapter.getCellView(row, column, parent)
            // offsetX and this RowView's top in the list are read at tap time, not at bind time.
            view.setOnClickListener { cellSelectListener?.onCellSelected(row, column, offsetX, top) }
            return view
        }
    }

    private inner class RowAdapter(private val adapter: CompareTableAdapter) : BaseAdapter() {
        override fun getCount(): Int = adapter.rowCount

        override fun getItem(position: Int): Any = position

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled RowView is reused; its cells are rebuilt on every bind.
            val row = convertView as? RowView ?: RowView()
            row.bind(adapter, position)
            return row
        }
    }
}
