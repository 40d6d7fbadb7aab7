/*
 * Builds every table cell in code, sized to its column so cells of one column line up across rows.
 * Headers add a Glide-loaded picture when the cell has an image, data cells are plain text, and
 * getGroupView decides from a row's first cell whether a group bar goes above it. Row and column
 * indexes are not checked, so an index out of range throws from the lists.
 */
package com.draledor.kache.mvp.ui.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.widget.vhtableview.TableCell

/**
 * Makes the cells of the compare table: [titles] is the header row and each of [rows] one data row;
 * column 0 holds the labels, then one column per truck.
 */
class CompareTableAdapter(private val activity: Activity, private val titles: ArrayList<TableCell>, private val rows: ArrayList<ArrayList<TableCell>>) {

    /**
     * Taken from the header row, so getCellView relies on every data row having at least this many
     * cells.
     */
    val columnCount: Int get() = titles.size

    val rowCount: Int get() = rows.size

    /** A header cell: the truck's picture above its title (the label column has text only). */
    fun getTitleView(column: Int, parent: ViewGroup): View {
        val cell = titles[column]
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layout.layoutParams = ViewGroup.LayoutParams(width(column), ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.setBackgroundColor(activity.resources.getColor(R.color.white))
        if (cell.image.isNotEmpty()) {
            val image = ImageView(activity)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // The picture is 8 dp narrower than its column and 70 dp high, e.g. 120 - 8 = 112 dp
            // for a truck column; the same image stands in while loading and on error.
            image.layoutParams = LinearLayout.LayoutParams(width(column) - dp(8f), dp(70f))
            Glide.with(activity)
                    .load(cell.image)
                    .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                    .into(image)
            layout.addView(image)
        }
        layout.addView(text(cell, column))
        return layout
    }

    fun getCellView(row: Int, column: Int, parent: ViewGroup): View {
        return text(rows[row][column], column)
    }

    /** The group's title bar above the row that opens a group, or null for the other rows. */
    fun getGroupView(row: Int, parent: ViewGroup): View? {
        val first = rows[row][0]
        // A plain data row, or a title row with empty titleText, gets no bar.
        if (!first.isTitle || first.titleText().isEmpty()) return null
        val bar = TextView(activity)
        bar.text = first.titleText()
        bar.setTextColor(activity.resources.getColor(R.color.text_main))
        bar.setBackgroundColor(activity.resources.getColor(R.color.color_bg))
        bar.setPadding(dp(8f), dp(8f), dp(8f), dp(8f))
        return bar
    }

    private fun text(cell: TableCell, column: Int): TextView {
        val view = TextView(activity)
        view.text = cell.text
        view.gravity = Gravity.CENTER
        view.layoutParams = ViewGroup.LayoutParams(width(column), ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setPadding(dp(4f), dp(10f), dp(4f), dp(10f))
        // Label cells use the tip colour and truck cells the main text colour; selected cells get
        // the color_bg background, as group bars do.
        view.setTextColor(activity.resources.getColor(if (column == 0) R.color.color_tip else R.color.text_main))
        view.setBackgroundColor(activity.resources.getColor(if (cell.isSelected) R.color.color_bg else R.color.white))
        if (cell.isTitle) view.typeface = Typeface.DEFAULT_BOLD
        return view
    }

    /**
     * Example: dp(90f) for column 0 and dp(120f) for every other column, converted to pixels by
     * DensityHelper.
     */
    private fun width(column: Int) = dp(if (column == 0) 90f else 120f)

    private fun dp(value: Float) = DensityHelper.dp2px(activity, value)
}
