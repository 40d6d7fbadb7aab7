/*
 * Wraps a FilterBean in the section entity the sectioned grid adapter expects. The bean is kept in
 * the base class's t.
 */
package com.draledor.kache.mvp.ui.buy.filter

import com.chad.library.adapter.base.entity.SectionEntity
import com.draledor.kache.mvp.model.entity.FilterBean

/**
 * One row of the "more" filter grid: a section header (isHeader, header is the section's name) or
 * a choice of that section (header names its section, filterBean holds the id and text).
 */
class FilterSection(isHeader: Boolean, header: String, bean: FilterBean?) : SectionEntity<FilterBean>(isHeader, header) {
    init {
        // Header rows pass a null bean here.
        t = bean
    }

    /** The choice of an item row; only item rows are asked for it. */
    val filterBean: FilterBean
        get() = t
}
