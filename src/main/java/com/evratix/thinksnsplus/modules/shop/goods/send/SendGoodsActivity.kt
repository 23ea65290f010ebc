package com.evratix.thinksnsplus.modules.shop.goods.send

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean

/**
 * Sending or editing a goods; its screen is not part of this code, only the way the shop starts it.
 */
class SendGoodsActivity : Activity() {

    companion object {
        fun start(activity: Activity, goodsBean: GoodsBean, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SendGoodsActivity::class.java).putExtra("goods_data", goodsBean as Parcelable), requestCode)
        }
    }
}
