package com.draledor.kache.mvp.widget.vhtableview

/**
 * One cell of a [VHTableView]. [isTitle] marks the header row's cells and the row label that opens
 * a group (that row shows [groupTitle] above it); [isSelected] highlights the cell; [image] is a
 * picture URL, empty for none.
 */
class TableCell(
        val isTitle: Boolean,
        val isSelected: Boolean,
        val text: String,
        val image: String,
        private val groupTitle: String
) {
    /** The title of the group the cell's row belongs to (set on a row's first cell). */
    fun titleText(): String = groupTitle
}
