/*
 * Robolectric tests of the goods detail page, run against the stub server set up by ShopTestBase.
 * Each test first signs a user in with login, then opens GoodsDetailContainerActivity with a
 * GoodsBean through openGoods and reads views from the fragment view that pageOf returns. Loads
 * answer off the main thread, so every check on loaded data goes through waitUntil, which runs the
 * main looper until the condition holds. settle comes before any click whose outcome depends on a
 * load having finished. click also moves the throttling clock on, so a later click goes through.
 */
package com.evratix.thinksnsplus

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.View
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import com.evratix.thinksnsplus.widget.coordinatorlayout.GoodsDetailBehavior
import com.evratix.thinksnsplus.widget.progressbar.GoodsPriceFloatProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The goods detail opens, draws, switches tabs and refreshes.
 */
class GoodsDetailTest : ShopTestBase() {

    /**
     * Only the id is given, so the name and prices shown can come only from the server's answer,
     * which is why the first check waits on the name.
     */
    @Test
    fun beanWithOnlyAnIdIsLoadedThenDrawnWithItsTabs() {
        // login only writes the signed-in user to shared preferences, so it has to come before the
        // activity is opened.
        login(1, "alice", 1000)
        val page = pageOf(openGoods(goodsOf(1)))
        waitUntil { page.text(R.id.tv_goods_name) == "Kite" }
        // The expected texts line up one to one with the ids in the list below, and map reads each
        // id's text in that order.
        assertEquals(listOf("¥10.00 + 500 coins", "Origin price ¥15.00", "Lowest price ¥10.00", "bob", "Follow", "Collect"),
                listOf(R.id.tv_goods_price, R.id.tv_goods_orgin_price, R.id.tv_goods_min_price, R.id.tv_user_name, R.id.iv_user_follow, R.id.bt_collect).map { page.text(it) })
        val pager = page.findViewById<ViewPager>(R.id.vp_fragment)
        // The pager's adapter is filled only after the load, so the test waits for its two pages
        // before it touches the tabs.
        waitUntil { pager.adapter?.count == 2 }
        // Waits until no io action is running and the main looper is idle, so a late answer cannot
        // redraw the tabs after the click.
        settle()
        click(page.findViewById(R.id.tv_tab_comment))
        // Tapping the comment tab is expected to move the pager from page 0 to page 1.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun completeBeanIsDrawnAtOnceThenRefreshed() {
        login(1, "alice", 1000)
        // This bean already carries a title and a user, so the page is expected to draw it at
        // once, before any answer arrives.
        val stale = GoodsBean().apply {
            id = 1
            title = "Old kite"
            user = UserInfoBean().apply { name = "bob" }
        }
        // The server answers no call while the test holds it.
        val page = synchronized(server) { pageOf(openGoods(stale)).also { assertEquals("Old kite", it.text(R.id.tv_goods_name)) } }
        // Once the lock on the server is released, the refresh answers, and its title replaces
        // "Old kite".
        waitUntil { page.text(R.id.tv_goods_name) == "Kite" }
    }

    @Test
    fun goldBarShowsWhatTheUsersGoldCovers() {
        login(1, "alice", 1000)
        var bar = pageOf(openGoods(goodsOf(1))).findViewById<GoodsPriceFloatProgressBar>(R.id.pb_current_money)
        // With 1000 gold the user has more than the 500 coins the goods asks for, so only 500 are
        // used: 500 coins give ¥0.50 off, which is ¥0.001 a coin.
        waitUntil { bar.goldText == "500 coins, ¥0.50 off" }
        assertEquals(100, bar.progress)
        assertEquals("Now ¥10.00", bar.priceText)
        // Signing in again only changes the stored user, so a new page is opened to draw with 200
        // gold.
        login(1, "alice", 200)
        bar = pageOf(openGoods(goodsOf(1))).findViewById(R.id.pb_current_money)
        waitUntil { bar.goldText == "200 coins, ¥0.20 off" }
        // 200 of the 500 coins gives progress 200 / 500 × 100 = 40, and the 300 coins not covered
        // add 300 × ¥0.001 = ¥0.30, so the price is ¥10.30.
        assertEquals(40, bar.progress)
        assertEquals("Now ¥10.30", bar.priceText)
    }

    @Test
    fun ownGoodsHideChatAndFollow() {
        login(1, "alice", 1000)
        // Goods 3 is expected to belong to user 1, the one signed in, so the chat button and
        // follow button are both hidden.
        val page = pageOf(openGoods(goodsOf(3)))
        waitUntil { page.text(R.id.tv_goods_name) == "Lamp" }
        assertEquals(View.GONE, page.findViewById<View>(R.id.bt_chat).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_user_follow).visibility)
    }

    @Test
    fun deletedGoodsShowsTheOverlayAndOnlyWarns() {
        login(1, "alice", 1000)
        // The repository is built over the same service manager the app uses, so the goods it
        // creates and then deletes exists on the server only as a deleted record.
        val repository = ShopRepository(AppApplication.getAppComponent().serviceManager())
        val vase = result(repository.createGoods(SendGoodsDataBean().apply { title = "Vase" }))
        result(repository.deleteGoodsById(vase.id.toString()))
        val activity = openGoods(goodsOf(vase.id))
        val page = pageOf(activity)
        waitUntil { page.findViewById<View>(R.id.fl_deleted).visibility == View.VISIBLE }
        settle()
        // The buy button stays clickable on a deleted goods, and the test checks what that click
        // does.
        click(page.findViewById(R.id.bt_buy))
        assertEquals("This goods has been deleted", snack(activity))
        // A warning in the snackbar and no started activity means the tap did not go on to the
        // order page.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun pullingDownRefreshesAndScrollingMakesTheToolbarSolid() {
        login(1, "alice", 1000)
        val page = pageOf(openGoods(goodsOf(2)))
        waitUntil { page.text(R.id.tv_goods_name) == "Novel" }
        settle()
        val appBar = page.findViewById<AppBarLayout>(R.id.al_appbar)
        val coordinator = appBar.parent as CoordinatorLayout
        // The app bar's behavior is called directly, so the test can feed it a scroll without
        // dispatching touch events.
        val behavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as GoodsDetailBehavior
        val spinner = page.findViewById<View>(R.id.iv_goods_detail_refresh)
        // A dy of −500 in a touch pre-scroll stands for pulling the page down, which shows the
        // refresh spinner.
        behavior.onNestedPreScroll(coordinator, appBar, appBar, 0, -500, IntArray(2), ViewCompat.TYPE_TOUCH)
        assertEquals(View.VISIBLE, spinner.visibility)
        behavior.onStopNestedScroll(coordinator, appBar, appBar, ViewCompat.TYPE_TOUCH)
        // When the scroll stops, the spinner is set to INVISIBLE, not GONE, so it keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, spinner.visibility)
        // The app bar collapses without animation, and the toolbar's line appearing is taken as
        // the toolbar turning solid.
        appBar.setExpanded(false, false)
        waitUntil { page.findViewById<View>(R.id.v_line_toolbar).visibility == View.VISIBLE }
    }
}
