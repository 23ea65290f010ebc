/*
 * Shows the posts about one goods by asking the feeds for the goods id kept in the arguments;
 * onRefresh, from the container's RefreshListener, loads them again. Make it through newInstance,
 * which stores the id under the key requestDynamics reads.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail

import android.os.Bundle
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment
import com.evratix.thinksnsplus.modules.shop.goods.detail.container.GoodsDetailContainerFragment
import rx.Observable

/**
 * The goods detail's comments tab: the posts about the goods.
 */
class GoodsCommentFragment : DynamicFragment(), GoodsDetailContainerFragment.RefreshListener {

    override fun requestDynamics(): Observable<List<DynamicDetailBean>> =
            AppApplication.getAppComponent().serviceManager().commonClient.getGoodsDynamics(arguments!!.getLong(BUNDLE_GOODS_ID))

    override fun onRefresh() {
        loadDynamics()
    }

    companion object {
        private const val BUNDLE_GOODS_ID = "goods_id"

        fun newInstance(goodsId: Long, onCommentClickListener: OnCommentClickListener) = GoodsCommentFragment().apply {
            arguments = Bundle().apply { putLong(BUNDLE_GOODS_ID, goodsId) }
            // The listener lives only in this field, not in the Bundle.
            mOnCommentClickListener = onCommentClickListener
        }
    }
}
