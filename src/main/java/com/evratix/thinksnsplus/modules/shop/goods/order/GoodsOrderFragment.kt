/*
 * Takes the order for one goods. initView reads the goods and the original-price flag from the
 * arguments and draws the summary, and initData asks the presenter for addresses. The presenter
 * answers through updateDefaultAddress and showPayResultPop. pay turns the button off as it sends
 * the order, and updatePayButtonState turns it on only while an address is held.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.evratix.baseproject.base.TSFragment
import com.evratix.common.utils.ConvertUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean

/**
 * The order page: the goods, how many, where it goes and how it is paid; pay sends the order.
 */
class GoodsOrderFragment : TSFragment<GoodsOrderContract.Presenter>(), GoodsOrderContract.View {

    private lateinit var mGoodsBean: GoodsBean
    /**
     * True when buying at the market price, so no gold is shown or paid.
     */
    private var mIsOrigin = false
    private var mGoodsAddressBean: GoodsAddressBean? = null
    private lateinit var mPayButton: TextView

    override fun getBodyLayoutId() = R.layout.fragment_goods_order

    override fun initView(rootView: View) {
        mGoodsBean = arguments!!.getParcelable("goods_data")!!
        mIsOrigin = arguments!!.getBoolean("is_origin")
        // With is_origin the summary shows market_price and 0 gold; otherwise it shows price and
        // the goods' score. Both prices are converted from fen to yuan.
        rootView.findViewById<TextView>(R.id.tv_order_goods).text = getString(R.string.order_goods_format, mGoodsBean.title,
                ConvertUtils.fen2yuan(if (mIsOrigin) mGoodsBean.market_price else mGoodsBean.price), if (mIsOrigin) 0 else mGoodsBean.score)
        mPayButton = rootView.findViewById(R.id.bt_pay)
        mPayButton.setOnClickListener { pay(rootView) }
    }

    override fun initData() {
        mPresenter.getAddress()
    }

    private fun pay(rootView: View) {
        // An empty or non-numeric quantity counts as 1.
        val quantity = rootView.findViewById<EditText>(R.id.et_order_quantity).text.toString().toIntOrNull() ?: 1
        val payType = when (rootView.findViewById<RadioGroup>(R.id.rg_pay_type).checkedRadioButtonId) {
            R.id.rb_alipay -> "AlipayOrder"
            R.id.rb_wechat -> "WechatOrder"
            else -> "Order"
        }
        // Turned off while the order is sent; updatePayButtonState turns it on again from the
        // address state.
        mPayButton.isEnabled = false
        mPresenter.goPay(payType, mGoodsBean, quantity, mGoodsAddressBean!!, rootView.findViewById<EditText>(R.id.et_order_remark).text.toString(),
                null, mIsOrigin, if (mIsOrigin) 0 else payScore(quantity))
    }

    /**
     * The gold paid: the goods' gold, or as much of it as the user's gold covers; the rest is paid
     * in money, as the goods detail's gold bar shows.
     */
    private fun payScore(quantity: Int): Int {
        val gold = AppApplication.getmCurrentLoginAuth().user.currency.sum
        // The gold is capped by the user's gold. E.g. a score of 30, a quantity of 2 and 50 gold
        // give min(50, 60) = 50 gold, and the rest is left to money.
        return Math.min(gold, mGoodsBean.score * quantity).toInt()
    }

    /**
     * The default address, else the first; paying waits for one.
     */
    override fun updateDefaultAddress(data: List<GoodsAddressBean>) {
        // An empty list leaves no address, so the text shows no_address and the pay button stays
        // off.
        mGoodsAddressBean = data.firstOrNull { it.is_default } ?: data.firstOrNull()
        view!!.findViewById<TextView>(R.id.tv_order_address).text =
                mGoodsAddressBean?.let { "${it.name} ${it.phone} ${it.address}" } ?: getString(R.string.no_address)
        updatePayButtonState()
    }

    override fun updatePayButtonState() {
        mPayButton.isEnabled = mGoodsAddressBean != null
    }

    override fun showPayResultPop(type: Int) {
        dismissSnackBar()
        showAuditTipPopupWindow(getString(when (type) {
            0 -> R.string.pay_success
            1 -> R.string.pay_fail
            else -> R.string.gold_not_enough
        }))
    }
}
