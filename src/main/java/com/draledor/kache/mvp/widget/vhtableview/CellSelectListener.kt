/*
 * The callback through which VHTableView reports cell taps.
 */
package com.draledor.kache.mvp.widget.vhtableview

/** Told which cell of a [VHTableView] was tapped, with the table's scroll offsets at that moment. */
interface CellSelectListener {
    fun onCellSelected(row: Int, column: Int, dx: Int, dy: Int)
}
