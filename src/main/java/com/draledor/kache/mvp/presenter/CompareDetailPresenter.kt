/*
 * Fetches comparison data for a set of cars and turns it into a table for the view. joinProductIds
 * builds the comma-separated id string, and loadCompareDetail sends it to the model. The response
 * is pivoted so each car becomes a column and each attribute a row, under a header row of car
 * titles and thumbnails. Rows fall in two labelled groups, 基础信息 and 重要信息, and each label cell
 * carries its group name in its last argument. The model call runs on the io scheduler, the view's
 * loading indicator wraps the request, and results or server messages reach the view on the main
 * thread.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application

import com.draledor.kache.mvp.contract.CompareContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CompareBean
import com.draledor.kache.mvp.widget.vhtableview.TableCell
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class CompareDetailPresenter @Inject constructor(model: CompareContract.Model, rootView: CompareContract.View) :
    BasePresenter<CompareContract.Model, CompareContract.View>(model, rootView)

{
    /**
     * Filled by field injection after the constructor runs. mErrorHandler is the handler that the
     * ErrorHandleSubscriber below reports failures to.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager

    /**
     * Cars with product_id 12 and 34 give "12,34,": each id gets a trailing comma, and the
     * substring then drops the last character to leave "12,34". The list must not be empty,
     * because the substring assumes there is a trailing comma to drop.
     */
    fun joinProductIds(data: ArrayList<CarBean>): String {
        var productIds = ""
        for (carBean in data) {
            productIds += "${carBean.product_id},"
        }
        productIds = productIds.substring(0, productIds.length - 1)
        return productIds
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 加载数据
     */
    fun loadCompareDetail(productIds: String) {
        // The first subscribeOn(io) decides where getCompareList runs. The second
        // subscribeOn(mainThread) only moves the doOnSubscribe callback, so showLoading touches
        // the view on the main thread. observeOn makes onNext and doFinally run there too, and
        // bindToLifecycle ties the request to the view's lifecycle.
        mModel.getCompareList(productIds)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }// 显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mRootView.hideLoading()
            }
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(object : ErrorHandleSubscriber<BaseJson<List<CompareBean>>>(mErrorHandler) {
                override fun onNext(t: BaseJson<List<CompareBean>>) {
                    // A non-success response only shows its msg. A success response is taken to
                    // carry non-null data.
                    if (t.isSuccess) {
                        val compareList = t.data!!
                        // Every row, the header included, starts with one label cell and then has
                        // one cell per car in response order, so column j+1 of any row describes
                        // compareList[j]. With an empty list, each row holds only its label.
                        val tableHeaders = ArrayList<TableCell>()
                        val tableData = ArrayList<ArrayList<TableCell>>()
                        tableHeaders.add(TableCell(true, false, "已选车辆", "", ""))
                        val priceRow = ArrayList<TableCell>()
                        // The price and horsepower labels open their groups and pass true as the
                        // first argument. The other row labels pass false.
                        priceRow.add(TableCell(true, false, "价格", "", "基础信息"))
                        for (bean in compareList) {
                            // Header cells carry the car's title and thumbnail. The price cell
                            // appends 万 to the raw value, so 12.5 becomes 12.5万.
                            tableHeaders.add(TableCell(true, false, bean.title, bean.thumbnail, ""))
                            priceRow.add(TableCell(false, false, "${bean.price}万", "", ""))
                        }
                        tableData.add(priceRow)
                        val pinpaiRow = ArrayList<TableCell>()
                        pinpaiRow.add(TableCell(false, false, "品牌", "", "基础信息"))
                        for (bean in compareList) {
                            pinpaiRow.add(TableCell(false, false, bean.brand, "", ""))
                        }
                        tableData.add(pinpaiRow)
                        val cheXiRow = ArrayList<TableCell>()
                        cheXiRow.add(TableCell(false, false, "车系", "", "基础信息"))
                        for (bean in compareList) {
                            cheXiRow.add(TableCell(false, false, bean.series, "", ""))
                        }
                        tableData.add(cheXiRow)
                        val cheXingRow = ArrayList<TableCell>()
                        cheXingRow.add(TableCell(false, false, "车型", "", "基础信息"))
                        for (bean in compareList) {
                            cheXingRow.add(TableCell(false, false, bean.vtype_name, "", ""))
                        }
                        tableData.add(cheXingRow)
                        val paiZhaoshijianRow = ArrayList<TableCell>()
                        paiZhaoshijianRow.add(TableCell(false, false, "上牌时间", "", "基础信息"))
                        for (bean in compareList) {
                            // Year and month are joined with 年 and 月 as given, with no padding, so
                            // month 6 renders as 6月.
                            paiZhaoshijianRow.add(TableCell(false, false, "${bean.card_year}年${bean.card_month}月", "", ""))
                        }
                        tableData.add(paiZhaoshijianRow)
                        val paizhaoRow = ArrayList<TableCell>()
                        paizhaoRow.add(TableCell(false, false, "牌照所在地", "", "基础信息"))
                        for (bean in compareList) {
                            // Province and city names are concatenated with no separator.
                            paizhaoRow.add(TableCell(false, false, bean.card_province_name + bean.card_city_name, "", ""))
                        }
                        tableData.add(paizhaoRow)
                        val jiaoqiangguoqiRow = ArrayList<TableCell>()
                        jiaoqiangguoqiRow.add(TableCell(false, false, "交强险过期时间", "", "基础信息"))
                        for (bean in compareList) {
                            jiaoqiangguoqiRow.add(
                                TableCell(
                                    false,
                                    false,
                                    "${bean.secure_end_year}年${bean.secure_end_month}月",
                                    "",
                                    ""
                                )
                            )
                        }
                        tableData.add(jiaoqiangguoqiRow)
                        val biaoshiliangchengRow = ArrayList<TableCell>()
                        biaoshiliangchengRow.add(TableCell(false, false, "表显里程", "", "基础信息"))
                        for (bean in compareList) {
                            biaoshiliangchengRow.add(TableCell(false, false, bean.tsm, "", ""))
                        }
                        tableData.add(biaoshiliangchengRow)
                        val mali = ArrayList<TableCell>()
                        // This row starts the 重要信息 group.
                        mali.add(TableCell(true, false, "马力", "", "重要信息"))
                        for (bean in compareList) {
                            mali.add(TableCell(false, false, bean.horsepower, "", ""))
                        }
                        tableData.add(mali)
                        val weight = ArrayList<TableCell>()
                        weight.add(TableCell(false, false, "准牵引重量", "", "重要信息"))
                        for (bean in compareList) {
                            weight.add(TableCell(false, false, bean.tow_weight, "", ""))
                        }
                        tableData.add(weight)
                        val quDong = ArrayList<TableCell>()
                        quDong.add(TableCell(false, false, "驱动形式", "", "重要信息"))
                        for (bean in compareList) {
                            quDong.add(TableCell(false, false, bean.drive_form, "", ""))
                        }
                        tableData.add(quDong)
                        val bianSu = ArrayList<TableCell>()
                        bianSu.add(TableCell(false, false, "变速箱档位", "", "重要信息"))
                        for (bean in compareList) {
                            bianSu.add(TableCell(false, false, bean.gearbox, "", ""))
                        }
                        tableData.add(bianSu)

                        val paifangbiaozhun = ArrayList<TableCell>()
                        paifangbiaozhun.add(TableCell(false, false, "排放标准", "", "重要信息"))
                        for (bean in compareList) {
                            paifangbiaozhun.add(TableCell(false, false, bean.es_name, "", ""))
                        }
                        tableData.add(paifangbiaozhun)

                        val paifangpinpai = ArrayList<TableCell>()
                        paifangpinpai.add(TableCell(false, false, "发动机品牌", "", "重要信息"))
                        for (bean in compareList) {
                            paifangpinpai.add(TableCell(false, false, bean.engine_brand, "", ""))
                        }
                        tableData.add(paifangpinpai)
                        val houqiaozhubi = ArrayList<TableCell>()
                        houqiaozhubi.add(TableCell(false, false, "后桥速比", "", "重要信息"))
                        for (bean in compareList) {
                            houqiaozhubi.add(TableCell(false, false, bean.vrora, "", ""))
                        }
                        tableData.add(houqiaozhubi)
                        // The view gets the header row and the attribute rows separately, with the
                        // attribute rows in the order they were added above.
                        mRootView.showCompareTable(tableHeaders, tableData)
                    } else {
                        mRootView.showMessage(t.msg)
                    }
                }
            })
    }
}
