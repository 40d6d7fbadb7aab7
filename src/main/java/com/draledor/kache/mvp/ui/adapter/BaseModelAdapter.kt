/*
 * Base list adapter that binds rows of one model type to one layout; its convert binds nothing, so
 * subclasses fill each row.
 */
package com.draledor.kache.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open class BaseModelAdapter<MODEL>(layoutResId: Int, data: ArrayList<MODEL>) : BaseQuickAdapter<MODEL, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder?, item: MODEL) {

    }
}
