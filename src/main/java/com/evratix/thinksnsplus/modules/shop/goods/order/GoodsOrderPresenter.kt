/*
 * Creates a shop goods order and drives its payment through Alipay, WeChat Pay or a plain
 * server-side path, then reports the outcome to the fragment's view. goPay builds a cold
 * Observable that fills a CreatOrderRequestBean and calls the repository on an IO thread. Exactly
 * one subscription is made per call, so one create-order request is sent. Alipay results are
 * checked inside the stream and the order is fetched again, while WeChat results arrive later
 * through the event bus in wxPayResult. Every failure path calls updatePayButtonState.
 */
package com.evratix.thinksnsplus.modules.shop.goods.order

import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evratix.baseproject.config.UmengConfig
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.WXPayResult
import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import javax.inject.Inject
import org.simple.eventbus.Subscriber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@FragmentScoped
class GoodsOrderPresenter @Inject constructor(rootView: GoodsOrderContract.View) : AppBasePresenter<GoodsOrderContract.View>(rootView), GoodsOrderContract.Presenter {
    @Inject
    lateinit var mShopRepository: ShopRepository


    override fun useEventBus(): Boolean {
        return true
    }

    override fun goPay(mPayType: String?, mGoodsBean: GoodsBean, mChooseNum: Int, mGoodsAddressBean: GoodsAddressBean, userRemark: String?, commodityOption: String?, is_orig_price: Boolean, pay_score: Int?) {
        mRootView.showSnackLoadingMessage(mApplication.getString(R.string.loading_state))
        val mAuthBean = AppApplication.getmCurrentLoginAuth()
        // The emitted user value is ignored by flatMap and only starts the chain; nothing is sent
        // until one of the subscriptions below is made.
        val orderObservable = Observable.just(mAuthBean.user)
                .observeOn(Schedulers.io())
                .flatMap {
                    val orderRequestBean = CreatOrderRequestBean()
                    orderRequestBean.commodity_id = mGoodsBean.id // 商品id
                    orderRequestBean.address_id = mGoodsAddressBean.getId().toLong()
                    orderRequestBean.quantity = mChooseNum // 购买数量
                    orderRequestBean.user_remark = userRemark // 备注
                    orderRequestBean.commodity_option = commodityOption // 商品规格
                    orderRequestBean.is_orig_price = is_orig_price // 是否使用原价
                    orderRequestBean.pay_score = pay_score // 消耗积分的数量
                    // Any other pay type, including null, leaves pay_method unset, and the order
                    // goes through the default subscription at the end of goPay.
                    when (mPayType) {
                        "AlipayOrder" ->
                            // 支付宝
                            orderRequestBean.pay_method = "Alipay_AopApp"
                        "WechatOrder" ->
                            orderRequestBean.pay_method = "WechatPay_App"
                        else -> {
                        }
                    }
                    mShopRepository.createGoodsOrder(orderRequestBean)
                }
        when (mPayType) {
            "AlipayOrder" -> {
                // 支付宝支付
                payByAlipay(orderObservable)
                // Returning here keeps the shared subscription below from also subscribing to
                // orderObservable, which would send a second create-order request.
                return// 执行完毕并返回
            }
            "WechatOrder" -> {
                // 微信支付
                payByWeChat(orderObservable)
                return// 执行完毕并返回
            }
            else -> {
            }
        }

        // Reached only when mPayType is neither "AlipayOrder" nor "WechatOrder"; the created order
        // is judged directly by paySubscribe.
        addSubscription(orderObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(paySubscribe()))
    }

    private fun payByWeChat(orderObservable: Observable<GoodsOrderBean>) {
        addSubscription(orderObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<GoodsOrderBean>() {
                    override fun onSuccess(data: GoodsOrderBean) {
                        val pay = data.pay_data
                        // sendReq only hands the request to WeChat, so onSuccess neither shows a
                        // result nor restores the pay button; both happen later in wxPayResult.
                        val api = WXAPIFactory.createWXAPI(mRootView.currentActivity
                                .applicationContext, UmengConfig.WEIXIN_APPID, true)
                        api.registerApp(UmengConfig.WEIXIN_APPID)
                        val payReq = PayReq()
                        payReq.appId = UmengConfig.WEIXIN_APPID
                        payReq.partnerId = pay.partnerid
                        payReq.prepayId = pay.prepayid
                        payReq.packageValue = pay.packagestr
                        payReq.nonceStr = pay.noncestr
                        payReq.timeStamp = pay.timestamp
                        payReq.sign = pay.sign
                        api.sendReq(payReq)
                    }

                    // Both failure handlers show a snack message rather than the result popup used
                    // by the other paths.
                    override fun onFailure(message: String?, code: Int) {
                        super.onFailure(message, code)
                        mRootView.showSnackSuccessMessage(message)
                        mRootView.updatePayButtonState()
                    }

                    override fun onException(throwable: Throwable?) {
                        super.onException(throwable)
                        mRootView.showSnackSuccessMessage(mApplication.getString(R.string.err_net_not_work))
                        mRootView.updatePayButtonState()
                    }
                }))
    }

    private fun payByAlipay(orderObservable: Observable<GoodsOrderBean>) {
        // Switched to IO because payV2 blocks while the Alipay payment UI is open and must not run
        // on the main thread.
        addSubscription(orderObservable.observeOn(Schedulers.io())
                .flatMap { order ->
                    val payTask = PayTask(mRootView.currentActivity)
                    val pay = order.pay_data
                    val result = payTask.payV2(pay.sign, true)
                    // The order id is written into the mutable result map so the next flatMap can
                    // fetch the order again without another capture.
                    result["orderId"] = order.id.toString()
                    Observable.just(result)
                }.flatMap {
                    // Statuses "9000" and "8000" both fetch the order by id, so paySubscribe
                    // decides from the server's order. Any other status throws an
                    // IllegalArgumentException whose message is the status followed by the memo,
                    // which reaches onException and normally shows popup 1.
                    if (it["resultStatus"] == "9000") {
                        // 支付成功
                        mShopRepository.getGoddsOrderById(it["orderId"]?.toLong()!!)
                    } else if (it["resultStatus"] == "8000") {
                        mShopRepository.getGoddsOrderById(it["orderId"]?.toLong()!!)
                    } else {
                        // 支付失败
                        throw IllegalArgumentException(it["resultStatus"] + it["memo"])
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paySubscribe()))
    }

    /**
     * 订单支付结果的订阅
     */
    private fun paySubscribe(): BaseSubscribeForV2<GoodsOrderBean> {
        // Shared result handler for the Alipay path and the default path; popup 0 follows success,
        // popup 1 follows failure, and popup 2 follows an integration_check exception.
        return object : BaseSubscribeForV2<GoodsOrderBean>() {
            override fun onSuccess(data: GoodsOrderBean) {
                // For example, a total_score of 30 calls updateTotalScore(-30); a score of zero or
                // less leaves the cached total untouched.
                if (data.total_score > 0) {
                    AppApplication.updateTotalScore(-data.total_score.toInt()) // 支付成功减少积分数量
                }
                mRootView.showPayResultPop(0)
            }

            override fun onFailure(message: String?, code: Int) {
                super.onFailure(message, code)
                mRootView.showPayResultPop(1)
                mRootView.updatePayButtonState()
            }

            override fun onException(throwable: Throwable?) {
                super.onException(throwable)
                // Only an exception whose message is exactly "integration_check" leads to popup 2.
                if (isIntegrationBalanceCheck(throwable)) {
                    mRootView.showPayResultPop(2)
                } else {
                    mRootView.showPayResultPop(1)
                }
                mRootView.updatePayButtonState()
            }
        }
    }

    override fun handleGoldNotEnough() {
    }

    override fun isIntegrationBalanceCheck(throwable: Throwable?): Boolean {
        // A null throwable, or a null or empty message, gives false; otherwise the message must
        // equal "integration_check" exactly.
        return null != throwable && !TextUtils.isEmpty(throwable.message) && "integration_check" == throwable.message
    }

    override fun getAddress() {
        // No schedulers are set here, and only success is overridden, so errors get the base
        // subscriber's default handling.
        addSubscription(getUserInfoRepository().goodsAddress.subscribe(object : BaseSubscribeForV2<List<GoodsAddressBean>>() {
            override fun onSuccess(data: List<GoodsAddressBean>) {
                mRootView.updateDefaultAddress(data)
            }

        }))
    }

    @Subscriber(tag = "event_wx_pay_result")
    fun wxPayResult(wxPayResult: WXPayResult) {
        // Code 0 shows popup 0 and code -2 shows popup 1; any other code only dismisses the snack
        // bar. In every case the pay button state is refreshed afterwards.
        if (wxPayResult.code == 0) {
            mRootView.showPayResultPop(0)
        } else if (wxPayResult.code == -2) {
            mRootView.showPayResultPop(1)
        } else {
            mRootView.dismissSnackBar()
        }
        mRootView.updatePayButtonState()
    }
}
