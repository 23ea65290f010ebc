// Stands for what the Kotlin Android Extensions plugin makes of layout/fragment_goods_detail_container.xml,
// as that plugin cannot run on this build's Kotlin: a property a view, found in the fragment's view by id.
package kotlinx.android.synthetic.main.fragment_goods_detail_container

import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.widget.progressbar.GoodsPriceFloatProgressBar
import com.youth.banner.Banner

/**
 * Looks the view up on each access and throws when the fragment has no view, unlike the plugin's
 * properties, which give null in that case.
 */
private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

val Fragment.al_appbar: AppBarLayout get() = v(R.id.al_appbar)
val Fragment.bt_buy: TextView get() = v(R.id.bt_buy)
val Fragment.bt_buy_origin: TextView get() = v(R.id.bt_buy_origin)
val Fragment.bt_chat: TextView get() = v(R.id.bt_chat)
val Fragment.bt_collect: TextView get() = v(R.id.bt_collect)
val Fragment.bt_comment: TextView get() = v(R.id.bt_comment)
val Fragment.fl_deleted: FrameLayout get() = v(R.id.fl_deleted)
val Fragment.item_banner: Banner get() = v(R.id.item_banner)
val Fragment.iv_back: ImageView get() = v(R.id.iv_back)
val Fragment.iv_goods_detail_refresh: ImageView get() = v(R.id.iv_goods_detail_refresh)
val Fragment.iv_more: ImageView get() = v(R.id.iv_more)
val Fragment.iv_share: ImageView get() = v(R.id.iv_share)
val Fragment.iv_user_avatar: ImageView get() = v(R.id.iv_user_avatar)
val Fragment.iv_user_follow: TextView get() = v(R.id.iv_user_follow)
val Fragment.pb_current_money: GoodsPriceFloatProgressBar get() = v(R.id.pb_current_money)
val Fragment.rl_toolbar: RelativeLayout get() = v(R.id.rl_toolbar)
val Fragment.tv_gold_task_tip: TextView get() = v(R.id.tv_gold_task_tip)
val Fragment.tv_goods_min_price: TextView get() = v(R.id.tv_goods_min_price)
val Fragment.tv_goods_name: TextView get() = v(R.id.tv_goods_name)
val Fragment.tv_goods_orgin_price: TextView get() = v(R.id.tv_goods_orgin_price)
val Fragment.tv_goods_price: TextView get() = v(R.id.tv_goods_price)
val Fragment.tv_name: TextView get() = v(R.id.tv_name)
val Fragment.tv_tab_comment: TextView get() = v(R.id.tv_tab_comment)
val Fragment.tv_tab_detail: TextView get() = v(R.id.tv_tab_detail)
val Fragment.tv_user_name: TextView get() = v(R.id.tv_user_name)
val Fragment.v_banner_shadwo: View get() = v(R.id.v_banner_shadwo)
val Fragment.v_bootom_bt_split_line: View get() = v(R.id.v_bootom_bt_split_line)
val Fragment.v_line_toolbar: View get() = v(R.id.v_line_toolbar)
