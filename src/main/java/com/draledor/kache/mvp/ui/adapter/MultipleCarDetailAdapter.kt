/*
 * Builds the car detail page as one list with four kinds of row, chosen by each
 * MultipleCarDetail's item type. The kinds are a header with photo banner, price, favourite and
 * tags, a three-column grid of car files, a text description, and a horizontal photo strip. The
 * header and the strip both open PhotoActivity with the image list and the tapped index. The
 * banner reports page changes to CarDetailPageListener, which rewrites the "1/n" counter this
 * adapter sets first.
 */
package com.draledor.kache.mvp.ui.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.PhotoActivity
import com.draledor.kache.mvp.ui.adapter.decoration.SpaceItemDecoration
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCarDetail

import me.gujun.android.taggroup.TagGroup

class MultipleCarDetailAdapter(list: ArrayList<MultipleCarDetail>) : BaseMultiItemQuickAdapter<MultipleCarDetail, BaseViewHolder>(list) {

    // 1: detail header, 2: file grid, 3: description, 4: horizontal photo list
    init {
        addItemType(MultipleCarDetail.itemTop, R.layout.item_car_detail_top)
        addItemType(MultipleCarDetail.itemFile, R.layout.layout_single_recycler)
        addItemType(MultipleCarDetail.itemBottom, R.layout.item_car_detail_bottom)
        addItemType(MultipleCarDetail.itemBottomImg, R.layout.layout_car_detail_recycler)
    }

    /**
     * The row kind comes from helper.itemViewType, which matches the types registered in init. A
     * null helper matches no branch and binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: MultipleCarDetail?) {
        when (helper?.itemViewType) {
            MultipleCarDetail.itemTop -> {
                helper.setText(R.id.tv_car_detail_name, item?.carDetailBean?.title)
                        .setText(R.id.tv_car_detail_price, "${item?.carDetailBean?.price}万")
                        .setText(R.id.tv_car_detail_no, "车源编号：${item?.carDetailBean?.product_no}")
                        .addOnClickListener(R.id.iv_car_detail_compare)
                        .addOnClickListener(R.id.tv_favor)

                // The favourite icon is drawn on the left of tv_favor. It is the filled icon when
                // is_collection is 1 and the empty one for any other value.
                helper.getView<TextView>(R.id.tv_favor).setCompoundDrawablesWithIntrinsicBounds(if (item?.carDetailBean?.is_collection == 1) mContext.resources.getDrawable(R.mipmap.ic_favor) else mContext.resources.getDrawable(R.mipmap.ic_un_favor), null, null, null)

                // The banner shows thumbnails first, then detail images. For example, 2 thumbnails
                // and 3 detail images give 5 pages, where indices 0 and 1 are thumbnails. Both
                // lists must be non-null or the !! throws.
                val images = arrayListOf<String>()
                item?.carDetailBean!!.thumbnails!!.mapTo(images) { it }
                item?.carDetailBean?.detail_images!!.mapTo(images) { it }

                // The counter starts on the first page, and later pages update it through the
                // listener set below.
                helper.setText(R.id.tvCount, "1/${images.size}")
                val banner = helper.getView<BGABanner>(R.id.banner_car_detail)
                // The banner auto-plays only when it has more than one image.
                banner.setAutoPlayAble(images.size > 1)
                banner.setData(images, null)
                banner.setAdapter(object : BGABanner.Adapter<ImageView, String> {
                    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
                        Glide.with(mContext)
                                .load(model)
                                .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                                .into(itemView!!)
                    }

                })
                banner.setOnPageChangeListener(CarDetailPageListener(helper, banner, images))
                // A banner tap sends the whole merged list and the tapped index, so the viewer can
                // open at that image. PhotoActivity gets them under the keys bundle1 and bundle2.
                banner.setDelegate { _, _, _, index ->
                    val intent = Intent(mContext, PhotoActivity::class.java)
                    intent.putExtra("bundle1", images)
                    intent.putExtra("bundle2", index)
                    mContext.startActivity(intent)
                }

                val nameGroup = helper.getView<TagGroup>(R.id.tag_car_detail)
                // tag_names fills the tag group. A null carDetailBean throws here.
                nameGroup.setTags(item?.carDetailBean!!.tag_names)
            }
            MultipleCarDetail.itemFile -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.rv_single)
                // File entries show in three columns. A new grid manager and a new CarFileAdapter
                // are made on each bind.
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                recyclerView.adapter = CarFileAdapter(item?.carFileData!!)
            }
            MultipleCarDetail.itemBottom -> {
                // detail_info is shown as plain text. If the bean is null, the text is null.
                helper.setText(R.id.tv_car_detail, item?.carDetailBean?.detail_info)
            }
            MultipleCarDetail.itemBottomImg -> {
                val recyclerView = helper.getView<RecyclerView>(R.id.rv_single)
                recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                // The spacing and the tap listener are added once per list, however often the row
                // is bound again.
                val firstBind = recyclerView.itemDecorationCount == 0
                if (firstBind) recyclerView.addItemDecoration(SpaceItemDecoration(mContext, 16f))
                // A new ImageAdapter is built from detail_images on each bind, so the strip shows
                // the current item's photos. The cast needs detail_images to be an ArrayList at
                // runtime.
                val imageAdapter = ImageAdapter(item?.carDetailBean!!.detail_images as ArrayList<String>)
                recyclerView.adapter = imageAdapter
                // Taps on iv_image, which ImageAdapter reports as child clicks, reach this
                // listener with the tapped position.
                if (firstBind) recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
                    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        val intent = Intent(mContext, PhotoActivity::class.java)
                        // The list's own images: the row may have been bound to another item since.
                        intent.putExtra("bundle1", adapter!!.data as ArrayList<String>)
                        intent.putExtra("bundle2", position)
                        mContext.startActivity(intent)
                    }
                })
            }
        }
    }
}
