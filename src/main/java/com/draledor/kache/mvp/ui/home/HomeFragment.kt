/*
 * Builds the home screen: a city label, a header holding a banner and buy and sale icons, and a
 * list whose first item is the car-type row. initData must run first, because it creates the
 * header views and the adapter that the show callbacks update. initData wires the clicks and asks
 * the presenter for banners, car types and the car list. The presenter answers through
 * showBanners, showCarTypes and showCars, which update the banner and the adapter. A city change
 * arriving on the EventBus updates the label and reloads the list.
 */
package com.draledor.kache.mvp.ui.home

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerHomeComponent
import com.draledor.kache.di.module.HomeModule
import com.draledor.kache.mvp.contract.HomeContract
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.model.entity.BannerBean
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.presenter.HomePresenter
import com.draledor.kache.mvp.ui.BaseFragment
import com.draledor.kache.mvp.ui.CityListActivity
import com.draledor.kache.mvp.ui.WebActivity
import com.draledor.kache.mvp.ui.adapter.MultipleHomeAdapter
import com.draledor.kache.mvp.ui.adapter.entity.MultipleHome
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.concurrent.TimeUnit
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.View2 {

    /**
     * initData later finds its views through requireView, so it depends on the layout inflated
     * here.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }

    companion object

    /**
     * Header views are null until initData runs, so the ?. calls in the show callbacks do nothing
     * if they come earlier.
     */
    private var headView: View? = null
    private var banner: BGABanner? = null
    private var buyIcon: ImageView? = null
    private var saleIcon: ImageView? = null
    private var adapter: MultipleHomeAdapter? = null

    /**
     * Passes this fragment into HomeModule so the injected presenter can call the view methods
     * below.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    fun onRetry() {

    }

    fun onNoData(err: Any?) {


    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    /**
     * Left empty; the list updates through showCarTypes and showCars instead.
     */
    override fun setData(data: Any?) {
    }

    /**
     * startCarDetail, the click handlers and the banner delegate all start screens through this
     * method.
     */
    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent)
    }

    /**
     * The car id goes under the "bundle1" key, the same key SearchResultFragment uses when it
     * opens CarDetailActivity.
     */
    private fun startCarDetail(carId: String) {
        val intent = Intent(activity, CarDetailActivity::class.java)
        intent.putExtra("bundle1", carId)
        launchActivity(intent)
    }

    override fun initData(savedInstanceState: Bundle?) {

        // If the application has no city bean, the label is given null.
        val tvCity = requireView().findViewById<TextView>(R.id.tv_home_city)
        run {
            tvCity.text = KacheApplication.getInstance().getCityBean()?.c_name
        }

        // Inflated with no parent because the adapter attaches it as the header view.
        headView = LayoutInflater.from(activity).inflate(R.layout.head_home, null)
        banner = headView?.findViewById(R.id.banner_home)

        buyIcon = headView?.findViewById(R.id.iv_home_buy)
        saleIcon = headView?.findViewById(R.id.iv_home_sale)

        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_home)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // Eight placeholder types with empty strings and -1 fill the car-type row until
        // showCarTypes replaces it.
        val carTypes = ArrayList<CarType>().apply {
            for (i in 1..8)
                this.add(CarType("", "",-1))
        }

        // Item 0 holds the car-type row; showCarTypes overwrites index 0 and showCars passes index
        // 0 to the presenter to rebuild the list.
        val mutlItem = MultipleHome(MultipleHome.itemCarType, null, carTypes)
        val items = ArrayList<MultipleHome>()
        items.add(mutlItem)

        adapter = MultipleHomeAdapter(items)
        adapter?.addHeaderView(headView)
        val recycler = requireView().findViewById<RecyclerView>(R.id.rv_home)
        recycler.adapter = adapter


        // throttleFirst passes the first click and drops the rest for 2 seconds; clicks at 0 s, 1
        // s and 2.5 s open the city list at 0 s and 2.5 s.
        addDisposable(RxView.clicks(tvCity)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    launchActivity(Intent(activity, CityListActivity::class.java))
                })


        addDisposable(RxView.clicks(requireView().findViewById<View>(R.id.tv_home_search))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    launchActivity(Intent(activity, SearchActivity::class.java))
                })


        // The !! here relies on head_home containing both icon ids; sale clicks post IntHolder(2)
        // through the shared consumer.
        val disposableSale = RxView.clicks(saleIcon!!)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(SaleEventConsumer.instance)
        addDisposable(disposableSale)

        val disposableBuy = RxView.clicks(buyIcon!!)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(BuyEventConsumer.instance)
        addDisposable(disposableBuy)


        // The results arrive through showBanners, showCarTypes and showCars.
        presenter?.loadBanners()
        presenter?.loadCarTypes()

        // Uses the same arguments as the suggest button, so the first list matches the suggest
        // ordering.
        presenter?.loadCarList(1, -1)

        // Child clicks inside list rows are dispatched by the id of the clicked view.
        requireView().findViewById<RecyclerView>(R.id.rv_home).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {

                when (view?.id) {
                    R.id.rdb_home_suggest -> {
                        presenter?.loadCarList(1, -1)
                    }
                    R.id.rdb_home_new -> {
                        presenter?.loadCarList(-1, 1)
                    }
                    R.id.rl_car -> {
                        // Position i indexes the adapter data, and a row with rl_car must carry a
                        // non-null carBean.
                        val item: MultipleHome = this@HomeFragment.adapter!!.data[i] as MultipleHome
                        startCarDetail(item.carBean!!.product_id.toString())
                    }

                }

            }
        })
    }

    /**
     * Autoplay is on only when there is more than one banner, so a single banner stays still.
     */
    override fun showBanners(data: MutableList<BannerBean>) {
        banner?.setAutoPlayAble(data.size > 1)
        // Each image gets a placeholder and error image, then a center crop followed by rounded
        // corners of radius 16 with margin 0; loading is skipped when the fragment has no
        // activity.
        banner?.setAdapter(BGABanner.Adapter<ImageView, BannerBean> { banner, view, bannerBean, i ->
            val options = RequestOptions()
            options.placeholder(R.mipmap.ic_wel)
            options.error(R.mipmap.ic_wel)
            options.transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCornersTransformation(16, 0)))
            if (activity != null) {
                Glide.with(activity!!).load(bannerBean?.image).apply(options).into(view)
            }
        })
        banner?.setData(data,null)

        // A banner with no link_url opens car detail by product_id; otherwise WebActivity gets the
        // name as bundle1 and the URL as bundle2.
        banner?.setDelegate(BGABanner.Delegate<ImageView, BannerBean> { banner, itemView, carBean, position ->


            if (carBean?.link_url.isNullOrEmpty()) {
                startCarDetail(carBean?.product_id.toString())
            } else {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("bundle1", carBean?.name)
                intent.putExtra("bundle2", carBean?.link_url)
                launchActivity(intent)
            }
        })

    }

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.makeText(activity, message)
    }

    override fun showCarTypes(data: MutableList<CarType>) {
        // Only row 0 is replaced, so the car rows already in the list stay.
        adapter?.setData(0, MultipleHome(MultipleHome.itemCarType, null, data))

    }

    override fun showCars(data: List<CarBean>) {
        // The presenter builds the full new list from the current car-type row plus the new cars,
        // and setNewData replaces the adapter data with it.
        adapter?.setNewData(presenter?.buildMultipleHomeList(adapter!!.data.get(0), data))
    }

    /**
     * Runs on the main thread; it updates the label, calls checkSuggest on the adapter, and
     * reloads with the suggest arguments.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun cityChangeEvent(cityChangeEvent: CityHolder) {
        requireView().findViewById<TextView>(R.id.tv_home_city).text = cityChangeEvent.cityBean.c_name
        adapter?.checkSuggest()
        presenter?.loadCarList(1, -1)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
