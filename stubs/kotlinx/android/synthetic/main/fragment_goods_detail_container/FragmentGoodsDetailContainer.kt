// Stands for what the Kotlin Android Extensions plugin makes from layout/fragment_goods_detail_container.xml:
// that plugin cannot run on the Kotlin this build uses. A property a view the fragment names, found in its view by id.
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

val Fragment.al_appbar: AppBarLayout get() = view!!.findViewById(R.id.al_appbar)
val Fragment.bt_buy: TextView get() = view!!.findViewById(R.id.bt_buy)
val Fragment.bt_buy_origin: TextView get() = view!!.findViewById(R.id.bt_buy_origin)
val Fragment.bt_chat: TextView get() = view!!.findViewById(R.id.bt_chat)
val Fragment.bt_collect: TextView get() = view!!.findViewById(R.id.bt_collect)
val Fragment.bt_comment: TextView get() = view!!.findViewById(R.id.bt_comment)
val Fragment.fl_deleted: FrameLayout get() = view!!.findViewById(R.id.fl_deleted)
val Fragment.item_banner: Banner get() = view!!.findViewById(R.id.item_banner)
val Fragment.iv_back: ImageView get() = view!!.findViewById(R.id.iv_back)
val Fragment.iv_goods_detail_refresh: ImageView get() = view!!.findViewById(R.id.iv_goods_detail_refresh)
val Fragment.iv_more: ImageView get() = view!!.findViewById(R.id.iv_more)
val Fragment.iv_share: ImageView get() = view!!.findViewById(R.id.iv_share)
val Fragment.iv_user_avatar: ImageView get() = view!!.findViewById(R.id.iv_user_avatar)
val Fragment.iv_user_follow: TextView get() = view!!.findViewById(R.id.iv_user_follow)
val Fragment.pb_current_money: GoodsPriceFloatProgressBar get() = view!!.findViewById(R.id.pb_current_money)
val Fragment.rl_toolbar: RelativeLayout get() = view!!.findViewById(R.id.rl_toolbar)
val Fragment.tv_gold_task_tip: TextView get() = view!!.findViewById(R.id.tv_gold_task_tip)
val Fragment.tv_goods_min_price: TextView get() = view!!.findViewById(R.id.tv_goods_min_price)
val Fragment.tv_goods_name: TextView get() = view!!.findViewById(R.id.tv_goods_name)
val Fragment.tv_goods_orgin_price: TextView get() = view!!.findViewById(R.id.tv_goods_orgin_price)
val Fragment.tv_goods_price: TextView get() = view!!.findViewById(R.id.tv_goods_price)
val Fragment.tv_name: TextView get() = view!!.findViewById(R.id.tv_name)
val Fragment.tv_tab_comment: TextView get() = view!!.findViewById(R.id.tv_tab_comment)
val Fragment.tv_tab_detail: TextView get() = view!!.findViewById(R.id.tv_tab_detail)
val Fragment.tv_user_name: TextView get() = view!!.findViewById(R.id.tv_user_name)
val Fragment.v_banner_shadwo: View get() = view!!.findViewById(R.id.v_banner_shadwo)
val Fragment.v_bootom_bt_split_line: View get() = view!!.findViewById(R.id.v_bootom_bt_split_line)
val Fragment.v_line_toolbar: View get() = view!!.findViewById(R.id.v_line_toolbar)
