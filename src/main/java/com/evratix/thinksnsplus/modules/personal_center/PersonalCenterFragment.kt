package com.evratix.thinksnsplus.modules.personal_center

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.Fragment
import com.evratix.thinksnsplus.data.beans.UserInfoBean

/**
 * A user's personal center; its screen is not part of this code, only the way the shop starts it.
 */
class PersonalCenterFragment : Fragment() {

    companion object {
        fun startToPersonalCenter(context: Context?, userInfoBean: UserInfoBean) {
            context!!.startActivity(Intent(context, PersonalCenterActivity::class.java).putExtra("user", userInfoBean as Parcelable))
        }
    }
}

class PersonalCenterActivity : Activity()
