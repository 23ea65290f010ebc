/*
 * Tests ShopRepository's calls against the stub server. signIn signs user 1 in and builds the
 * repository over the app's service manager before each test. Each observable is read with result,
 * which subscribes and then runs the main looper until a value or an error comes back, and
 * rethrows an error. A server refusal therefore reaches the test as a Retrofit HttpException with
 * its status code. The last test calls the ShopClient itself and blocks with toBlocking.
 */
package com.evratix.thinksnsplus

import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException

/**
 * ShopRepository over ShopClient against the stub server.
 */
class ShopRepositoryTest : ShopTestBase() {

    /**
     * Rebuilt before every test, after login has stored the user that the calls go out as.
     */
    private lateinit var repository: ShopRepository

    @Before
    fun signIn() {
        login(1, "alice", 1000)
        repository = ShopRepository(AppApplication.getAppComponent().serviceManager())
    }

    @Test
    fun goodsListFiltersOrdersAndPages() {
        // With the same filter in the second argument, the window (0, 1) gives only Lamp and (1,
        // 5) gives only Novel. So the filter is expected to match these two goods, with Lamp first
        // under "price_asc".
        val books = result(repository.getGoodsList(null, 1, null, null, null, 0, 1, "price_asc"))
        assertEquals(listOf("Lamp"), books.map { it.title })
        assertEquals(listOf("Novel"), result(repository.getGoodsList(null, 1, null, null, null, 1, 5, "price_asc")).map { it.title })
        // Text "Ki" with 2 in the first argument is expected to match only Kite.
        assertEquals(listOf("Kite"), result(repository.getGoodsList(2, null, null, "Ki", null, 0, 5, null)).map { it.title })
        assertEquals(listOf("Books", "Toys"), result(repository.getGoodsCategories()).map { it.name })
    }

    @Test
    fun createUpdateCollectAndDeleteGoods() {
        val created = result(repository.createGoods(SendGoodsDataBean().apply { title = "Chair"; price = 300; category_id = 1 }))
        val edit = SendGoodsDataBean().apply { goodsId = created.id; title = "Red chair"; price = 400 }
        assertEquals("Red chair", result(repository.updateGoods(edit)).title)
        result(repository.collectGoods(created.id.toString()))
        assertTrue(result(repository.getGoodsById(created.id.toString())).liked)
        // After the collect, "1" in the fifth argument is expected to list only the chair just
        // created.
        assertEquals(listOf(created.id), result(repository.getGoodsList(null, null, null, null, "1", 0, 50, null)).map { it.id })
        result(repository.uncollectGoods(created.id.toString()))
        assertFalse(result(repository.getGoodsById(created.id.toString())).liked)
        result(repository.deleteGoodsById(created.id.toString()))
        // Even after the delete, the chair is expected among the goods listed with 1 in the first
        // argument and "1" in the third.
        assertTrue(result(repository.getGoodsList(1, null, "1", null, null, 0, 50, null)).any { it.id == created.id })
    }

    @Test
    fun orderIsCreatedReadListedAndDeleted() {
        // The expected total of 4000 is for two of goods 2.
        val order = result(repository.createGoodsOrder(CreatOrderRequestBean().apply { commodity_id = 2; address_id = 1; quantity = 2 }))
        assertEquals(4000L, result(repository.getGoddsOrderById(order.id)).total_amount)
        // The observable is kept, and result subscribes to it again on each call, so the last
        // check reads the list after the delete.
        val mine = repository.getMyOrderList("user", null, null, null, null, null, null, null, null, null, null, 50)
        assertEquals(order.id, result(mine).first().id)
        // Passing the order's id in the eleventh argument is expected to return only orders with
        // smaller ids.
        assertTrue(result(repository.getMyOrderList("user", null, null, null, null, null, null, null, null, null, order.id, 50)).all { it.id!! < order.id })
        result(repository.deleteGoddsOrderById(order.id, "gone", null, 1, null))
        assertFalse(result(mine).any { it.id == order.id })
    }

    @Test
    fun serverRefusalsAreErrors() {
        // runCatching captures the failure so that its status code can be read; 9999 is expected
        // to be unknown to the server.
        assertEquals(404, (runCatching { result(repository.getGoodsById("9999")) }.exceptionOrNull() as HttpException).code())
        val notMine = SendGoodsDataBean().apply { goodsId = 1; title = "Mine now" }
        // Goods 1 is expected not to belong to user 1, so the update is refused with 403.
        assertEquals(403, (runCatching { result(repository.updateGoods(notMine)) }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun publishPermissionAndReport() {
        val shopClient = AppApplication.getAppComponent().serviceManager().shopClient
        // toBlocking waits on the test thread itself, without the main-looper polling that result
        // uses.
        assertTrue(shopClient.checkUserCanSendGoods(1).toBlocking().first().can_publish)
        assertFalse(shopClient.checkUserCanSendGoods(3).toBlocking().first().can_publish)
        assertEquals("reported", shopClient.reportGoods("1", "fake").toBlocking().first().message)
    }
}
