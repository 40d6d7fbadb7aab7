/*
 * Queries a page of the car list, using the current city from KacheApplication and any filters the
 * caller passes. Empty filter strings are left out of the request, while page, a fixed page size,
 * a timestamp and a sign are always sent. The signed map goes to the service's getCarList. The
 * resulting Observable is flattened by an identity Function, the same way the other models do it.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarListContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class CarListModel : BaseModel, CarListContract.Model {


    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager)

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Every String filter is optional: an empty string means "no filter". page is sent as its
     * decimal text.
     */
    override fun queryCarList(vtype_id: String, brand_id: String, es_id: String, tag_ids: String, order: String, page: Int,
                              price: String, horsepower: String, car_age: String, fuel_type: String, drive_form: String, container_type: String): Observable<BaseJson<CarListBean>> {
        val map = HashMap<String, String>()
        //从app取城市id
        map.put("city_id", KacheApplication.getInstance().cityBean!!.id.toString())
        // Example: vtype_id "3" with every other filter empty and page 2 gives a map of city_id,
        // vtype_id "3", page "2", per_page "15", timestamp and sign.
        if(vtype_id.length > 0) {
            map.put("vtype_id", vtype_id)
        }
        if(brand_id.length > 0) {
            map.put("brand_id", brand_id)
        }
        if(es_id.length > 0) {
            map.put("es_id", es_id)
        }
        if(tag_ids.length > 0) {
            map.put("tag_ids", tag_ids)
        }
        if(order.length > 0) {
            map.put("order", order)
        }
//        精确筛选
        if(price.length > 0) {
            map.put("price", price)
        }
        if(horsepower.length > 0) {
            map.put("horsepower", horsepower)
        }
        if(car_age.length > 0) {
            map.put("car_age", car_age)
        }
        if(fuel_type.length > 0) {
            map.put("fuel_type", fuel_type)
        }
        if(drive_form.length > 0) {
            map.put("drive_form", drive_form)
        }
        if(container_type.length > 0) {
            map.put("container_type", container_type)
        }
        map.put("page", page.toString())
        // The page size is fixed at 15 on every request. Callers can change only the page number.
        map.put("per_page", 15.toString())
        map.put("timestamp", RequestSigner.timestamp())
        // The sign is computed last, over the city, the filters that were set, the paging values
        // and the timestamp.
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCarList(map))
                .flatMap(UnwrapCarListResult)
    }

    /**
     * Returns the service Observable unchanged, so flatMap emits its BaseJson<CarListBean> as it
     * arrives.
     */
    object UnwrapCarListResult : Function<Observable<BaseJson<CarListBean>>, Observable<BaseJson<CarListBean>>> {
        override fun apply(o: Observable<BaseJson<CarListBean>>): Observable<BaseJson<CarListBean>> {
            return o
        }
    }
}
