package com.evratix.thinksnsplus.modules.shortvideo.videostore

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean

/**
 * Picking a video for a post; its screen is not part of this code, only the way the shop starts it.
 */
class VideoSelectActivity : Activity() {

    companion object {
        fun startVideoSelectActivity(activity: Activity, isReload: Boolean, goodsBean: GoodsBean) {
            activity.startActivity(Intent(activity, VideoSelectActivity::class.java).putExtra("is_reload", isReload).putExtra("goods_data", goodsBean as Parcelable))
        }
    }
}
