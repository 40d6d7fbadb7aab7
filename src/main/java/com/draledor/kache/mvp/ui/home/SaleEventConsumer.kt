/*
 * Turns each received item, here a throttled sale-icon click, into an IntHolder(2) posted on the
 * default EventBus.
 */
package com.draledor.kache.mvp.ui.home

import com.draledor.kache.mvp.event.IntHolder
import io.reactivex.functions.Consumer
import org.simple.eventbus.EventBus

internal class SaleEventConsumer<T> : Consumer<Any> {

    companion object {
        val instance = SaleEventConsumer<Any>()
    }

    override fun accept(o: Any?) {
        EventBus.getDefault().post(IntHolder(2))
    }
}
