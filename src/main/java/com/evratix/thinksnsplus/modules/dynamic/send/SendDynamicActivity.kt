package com.evratix.thinksnsplus.modules.dynamic.send

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean

/**
 * Sending a post; its screen is not part of this code, only the way the shop starts it.
 */
class SendDynamicActivity : Activity() {

    companion object {
        fun startToSendDynamicActivity(context: Context?, sendDynamicDataBean: SendDynamicDataBean) {
            context!!.startActivity(Intent(context, SendDynamicActivity::class.java).putExtra("send_dynamic_data", sendDynamicDataBean as Parcelable))
        }
    }
}
