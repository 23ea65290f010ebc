package com.evratix.thinksnsplus

import com.evratix.thinksnsplus.widget.progressbar.GoodsPriceFloatProgressBar
import org.junit.Test

/**
 * The app's start (README): Robolectric plays Android, alice is signed in, and the goods detail
 * opens for goods 1 of the stub server; it prints what the screen shows.
 */
class AppStart : ShopTestBase() {

    @Test
    fun start() {
        login(1, "alice", 1000)
        val page = pageOf(openGoods(goodsOf(1)))
        waitUntil { page.text(R.id.tv_goods_name) == "Kite" }
        println("The goods detail screen shows:")
        texts(page).filter { it.isNotBlank() }.forEach { println("  $it") }
        val goldBar = page.findViewById<GoodsPriceFloatProgressBar>(R.id.pb_current_money)
        println("  gold bar: ${goldBar.progress}% ${goldBar.goldText} | ${goldBar.priceText}")
    }
}
