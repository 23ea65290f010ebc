package com.evratix.thinksnsplus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AuthBean
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import com.evratix.thinksnsplus.modules.shop.goods.detail.container.GoodsDetailContainerActivity
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rx.Observable
import rx.functions.Action0
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import stubserver.ShopStubServer

/**
 * Runs the app under Robolectric against the stub server on loopback, with a user signed in as a
 * prior sign-in would have left it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTestBase {

    private val controllers = mutableListOf<ActivityController<*>>()
    private val clickClock = TestScheduler()
    private val running = AtomicInteger()

    @Before
    fun startServer() {
        server
        // The pages throttle clicks in time of the computation scheduler: the tests move its clock.
        RxJavaHooks.setOnComputationScheduler { clickClock }
        // The loads run on the io scheduler: settle() waits until none is running.
        RxJavaHooks.setOnScheduleAction { action ->
            running.incrementAndGet()
            Action0 { try { action.call() } finally { running.decrementAndGet() } }
        }
    }

    @After
    fun closeActivities() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    fun login(id: Long, name: String, gold: Long, vararg abilities: String) {
        val auth = AuthBean()
        auth.token = "$name-token"
        auth.user = UserInfoBean().apply {
            user_id = id
            this.name = name
            currency = UserInfoBean.CurrencyBean().apply { sum = gold }
            this.abilities = abilities.toList()
        }
        SharePreferenceUtils.saveObject(RuntimeEnvironment.getApplication(), AppApplication.SHAREPREFERENCE_CURRENT_LOGIN, auth)
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> = Robolectric.buildActivity(type, intent).also { controllers += it }.setup()

    fun openGoods(goods: GoodsBean) = start(GoodsDetailContainerActivity::class.java, Intent().putExtra("bundle_data_goods", goods as Parcelable)).get()

    /**
     * The page (the activity's fragment) of an activity.
     */
    fun pageOf(activity: FragmentActivity) = activity.supportFragmentManager.fragments[0].view!!

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun snack(activity: Activity): String? = activity.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    /**
     * Clicks the view; a second passes, so the next click is not throttled.
     */
    fun click(view: View) {
        view.performClick()
        clickClock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun goodsOf(id: Long) = GoodsBean().apply { this.id = id }

    /**
     * Runs the main thread's work until the condition holds, for at most 10 s.
     */
    fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Waits until the loads started have answered and the main thread has drawn what they answered.
     */
    fun settle() = waitUntil { running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle }

    /**
     * The first value or error of an observable that ends on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> result(observable: Observable<T>): T {
        var outcome: Any? = observable
        observable.subscribe({ outcome = it }, { outcome = it })
        waitUntil { outcome !== observable }
        (outcome as? Throwable)?.let { throw it }
        return outcome as T
    }

    /**
     * The texts of the views shown in the view.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    fun popupShowing() = popup()?.isShowing == true

    fun popupTexts() = texts(popup().contentView)

    fun clickPopup(label: String) {
        val content = popup().contentView as ViewGroup
        click((0 until content.childCount).map { content.getChildAt(it) }.first { (it as TextView).text == label })
    }

    companion object {
        val server by lazy { ShopStubServer().also { System.setProperty(ServiceManager.BASE_URL_SETTING, it.baseUrl) } }
    }
}
