/*
 * Robolectric tests of GoodsOrderActivity's payment. A test reaches the order page in one of two
 * ways: through the detail page's buy button, with order, or by starting the page directly with a
 * "goods_data" extra, with openOrder. In both cases the test then checks a pay radio button and
 * presses pay, in pay, and waits for the result popup. Alipay answers through the PayTask stub,
 * whose next status a test can set. For WeChat, the test installs a package in Robolectric's
 * package manager and posts WXPayResult on the EventBus under "event_wx_pay_result". activity and
 * page are shared by these helpers, so openOrder must run before pay.
 */
package com.evratix.thinksnsplus

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RadioButton
import com.alipay.sdk.app.PayTask
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.WXPayResult
import com.evratix.thinksnsplus.modules.shop.goods.order.GoodsOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.simple.eventbus.EventBus

/**
 * The order page pays through GoodsOrderPresenter.
 */
class GoodsOrderTest : ShopTestBase() {

    /**
     * activity and page are set by openOrder and read by pay, so each test opens an order page
     * before it pays.
     */
    private lateinit var activity: GoodsOrderActivity
    private lateinit var page: View

    private fun openOrder(intent: Intent) {
        activity = start(GoodsOrderActivity::class.java, intent).get()
        page = pageOf(activity)
        // An enabled pay button is taken as the sign that the order page has finished loading.
        waitUntil { page.findViewById<View>(R.id.bt_pay).isEnabled }
    }

    private fun order(goodsId: Long) {
        val detail = openGoods(goodsOf(goodsId))
        // Any non-empty name will do here, because only the buy button is needed from this page.
        waitUntil { pageOf(detail).text(R.id.tv_goods_name).isNotEmpty() }
        settle()
        click(pageOf(detail).findViewById(R.id.bt_buy))
        // The order page is started with the very intent the detail page built when buy was
        // pressed, which Robolectric recorded instead of launching.
        openOrder(shadowOf(detail).nextStartedActivity)
    }

    /**
     * payType is the id of a RadioButton. The wait passes only once the latest popup window is
     * showing and its first visible text equals result.
     */
    private fun pay(payType: Int, result: String) {
        page.findViewById<RadioButton>(payType).isChecked = true
        click(page.findViewById(R.id.bt_pay))
        waitUntil { popupShowing() && popupTexts()[0] == result }
    }

    @Test
    fun opensFromTheBuyButtonWithTheDefaultAddressAndAlipayUnpaidFails() {
        login(1, "alice", 1000)
        order(1)
        assertEquals("Kite ¥10.00 + 500 gold", page.text(R.id.tv_order_goods))
        assertEquals("Alice 555-0101 1 Main St", page.text(R.id.tv_order_address))
        // The PayTask stub answers "6001" unless told otherwise, so Alipay ends unpaid and the pay
        // button is expected to be usable again.
        pay(R.id.rb_alipay, "Not paid")
        assertTrue(page.findViewById<View>(R.id.bt_pay).isEnabled)
    }

    @Test
    fun alipayPaidReloadsTheOrderAndTakesTheGold() {
        login(1, "alice", 1000)
        order(1)
        // Only the next payV2 call answers "9000"; the stub puts the answer back to unpaid right
        // after it.
        PayTask.setNextResultStatusForTest("9000")
        pay(R.id.rb_alipay, "Paid")
        // Paying takes the goods' 500 gold from the signed-in user's 1000, which leaves 500.
        assertEquals(500L, AppApplication.getmCurrentLoginAuth().user.currency.sum)
    }

    @Test
    fun orderAloneIsCreatedAndAScoreTheGoldDoesNotCoverIsRefused() {
        login(1, "alice", 1000)
        // The cast picks Intent's putExtra overload for a Parcelable, so the page reads the bean
        // as the detail page would have passed it.
        openOrder(Intent().putExtra("goods_data", goodsOf(2) as Parcelable))
        pay(R.id.rb_order_only, "Paid")
        // Carol, user 3, also has 1000 gold, yet the same kind of order on goods 1 is expected to
        // be refused with this text.
        login(3, "carol", 1000)
        order(1)
        pay(R.id.rb_order_only, "Your gold does not cover it")
    }

    @Test
    fun wechatIsHandedThePayDataAndItsResultsShow() {
        val app = RuntimeEnvironment.getApplication()
        // The installed package carries the signature in WECHAT_SIGNATURE, so the WeChat SDK
        // treats it as the WeChat app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(WECHAT_SIGNATURE))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") }
            }
        })
        login(1, "alice", 1000)
        openOrder(Intent().putExtra("goods_data", goodsOf(2) as Parcelable).putExtra("is_origin", true))
        page.findViewById<RadioButton>(R.id.rb_wechat).isChecked = true
        click(page.findViewById(R.id.bt_pay))
        // peek leaves the intent in place, so the next line can still take it with
        // nextStartedActivity.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val payReq = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", payReq.component!!.packageName)
        // The prepay id in the request is expected to be one the stub server made, which starts
        // with "prepay-".
        assertTrue(payReq.getStringExtra("_wxapi_payreq_prepayid")!!.startsWith("prepay-"))
        // Code 0 is expected to show "Paid" and −2 "Not paid". Each code is posted after the popup
        // from the step before it.
        for ((code, result) in listOf(0 to "Paid", -2 to "Not paid")) {
            EventBus.getDefault().post(WXPayResult().apply { this.code = code }, "event_wx_pay_result")
            waitUntil { popupShowing() && popupTexts()[0] == result }
        }
        // After pay is pressed again, code −1 brings no popup check, only the pay button becoming
        // enabled again.
        click(page.findViewById(R.id.bt_pay))
        EventBus.getDefault().post(WXPayResult().apply { this.code = -1 }, "event_wx_pay_result")
        waitUntil { page.findViewById<View>(R.id.bt_pay).isEnabled }
    }

    /**
     * Signature(String) reads this text as hex digits of the certificate's bytes.
     */
    companion object {
        /**
         * The WeChat app's signing certificate, which the WeChat SDK checks before it hands a payment to it.
         */
        const val WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
