/*
 * Binds the cells of the car file grid, showing each entry's name and description.
 */
package com.draledor.kache.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarFileBean

class CarFileAdapter(data: ArrayList<CarFileBean>) : BaseModelAdapter<CarFileBean>(R.layout.item_car_file, data) {

    override fun convert(helper: BaseViewHolder?, item: CarFileBean) {
        super.convert(helper, item)
        // A null helper leaves the cell unbound.
        helper?.setText(R.id.tv_car_file_desc, item.desc)
                ?.setText(R.id.tv_car_file_name, item.name)
    }
}
