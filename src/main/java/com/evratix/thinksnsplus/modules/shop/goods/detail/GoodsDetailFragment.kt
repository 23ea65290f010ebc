/*
 * Shows a goods' content as text in a padded TextView inside a NestedScrollView, so long text
 * scrolls. The goods comes from the arguments. updateGoods replaces it both there and on the
 * TextView, so the current view and any view built later show the new content.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean

/**
 * The goods detail's detail tab: the goods' description.
 */
class GoodsDetailFragment : Fragment() {

    private var mContentView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = TextView(context)
        val padding = resources.getDimensionPixelOffset(R.dimen.spacing_normal)
        contentView.setPadding(padding, padding, padding, padding)
        contentView.text = arguments!!.getParcelable<GoodsBean>(BUNDLE_GOODS)!!.content
        mContentView = contentView
        return NestedScrollView(context!!).apply { addView(contentView) }
    }

    /**
     * Before onCreateView, mContentView is null and only the arguments change; the next view reads
     * them.
     */
    fun updateGoods(goodsBean: GoodsBean) {
        arguments!!.putParcelable(BUNDLE_GOODS, goodsBean)
        mContentView?.text = goodsBean.content
    }

    companion object {
        private const val BUNDLE_GOODS = "goods"

        fun newInstance(goodsBean: GoodsBean) = GoodsDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_GOODS, goodsBean) }
        }
    }
}
