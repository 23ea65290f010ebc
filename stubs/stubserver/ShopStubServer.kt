// Stand-in for the app's server, which cannot be had: the mall API that ShopClient names and the
// few user, config and post calls the shop makes, with its data in memory, on a loopback port.
package stubserver

import com.evratix.thinksnsplus.data.beans.DynamicCommentBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.SystemConfigBean
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.beans.shop.ShopSendGoodsPermissionBean
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Users are known by their tokens: alice-token (id 1), bob-token (2, the seller of goods 1 and 2)
 * and carol-token (3, a shop admin). Amounts are in fen; a user's gold pays a goods' score.
 */
class ShopStubServer {

    private class Refused(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl get() = "http://${http.address.hostString}:${http.address.port}/"

    private var nextId = 100L
    private val config = SystemConfigBean().apply { gold_name = "coins"; currency.settings.rechargeratio = 10 }
    private val users = listOf(user(1, "alice", 5000, "mall-publish"), user(2, "bob", 100, "mall-publish"), user(3, "carol", 0, "shop-admin"))
    private val categories = listOf(category(1, "Books"), category(2, "Toys"))
    private val goods = sortedMapOf(1L to goods(1, 2, 2, "Kite", 1000, 1500, 500), 2L to goods(2, 2, 1, "Novel", 2000, 2500, 0),
            3L to goods(3, 1, 1, "Lamp", 500, 800, 100))
    private val orders = sortedMapOf<Long, GoodsOrderBean>()
    private val addresses = mapOf(1L to listOf(address(1, "Alice", "1 Main St")), 3L to listOf(address(2, "Carol", "3 Main St")))
    private val likes = mutableSetOf<Pair<Long?, Long?>>()
    private val follows = mutableSetOf<Pair<Long?, Long?>>()
    private val reports = mutableListOf<Pair<Long?, String>>()
    private val feeds = listOf(DynamicDetailBean().apply { id = 1; user_id = 1; commodity_id = 1; feed_content = "Flies well" })
    private val comments = mapOf(1L to listOf(comment(2, "Thanks"), comment(3, "Nice")))

    init {
        http.createContext("/") { exchange ->
            val (code, answer) = try {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                200 to handle(exchange.requestMethod, exchange.requestURI.path.removePrefix("/api/v2/"), form(exchange.requestURI.rawQuery),
                        exchange.requestBody.reader().readText(), users.firstOrNull { token == it.name + "-token" })
            } catch (refused: Refused) {
                refused.code to mapOf("message" to refused.message)
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    @Synchronized
    private fun handle(method: String, path: String, query: Map<String, String>, body: String, me: UserInfoBean?): Any {
        val parts = path.split("/")
        val id = parts.firstNotNullOfOrNull { it.toLongOrNull() }
        val ok = mapOf("message" to "ok")
        fun signedIn() = me ?: throw Refused(401, "sign in first")
        return when (method + " " + parts.joinToString("/") { if (it.toLongOrNull() == null) it else "#" }) {
            "GET bootstrappers" -> config
            "GET mall/categories" -> categories
            "GET mall/commodity/can-publish" -> ShopSendGoodsPermissionBean().apply { can_publish = canPublish(userOf(query["user_id"]?.toLong())) }
            "GET mall/commodities" -> goodsList(query, me)
            "GET mall/commodities/#" -> view(goods[id] ?: throw Refused(404, "no such goods"), me)
            "POST mall/commodities" -> {
                if (!canPublish(signedIn())) throw Refused(403, "may not publish goods")
                view(save(GoodsBean().apply { this.id = nextId++; user_id = me!!.user_id }, body), me)
            }
            "PATCH mall/commodities/#" -> view(save(owned(liveGoods(id), signedIn()), body), me)
            "DELETE mall/commodities/#" -> {
                val deleted = liveGoods(id)
                if (!isShopAdmin(signedIn())) owned(deleted, me!!)
                deleted.deleted_at = now()
                ok
            }
            "PUT mall/commodities/#/like" -> ok.also { likes += signedIn().user_id to liveGoods(id).id }
            "DELETE mall/commodities/#/like" -> ok.also { likes -= signedIn().user_id to id }
            "PUT mall/commodities/#/top", "DELETE mall/commodities/#/top", "PUT mall/commodities/#/category-top", "DELETE mall/commodities/#/category-top" -> {
                if (!isShopAdmin(signedIn())) throw Refused(403, "shop admins only")
                val topped = liveGoods(id)
                val at = if (method == "PUT") now() else null
                if (parts[3] == "top") topped.topped_at = at else topped.category_topped_at = at
                ok
            }
            "POST mall/commodities/#/report" -> {
                reports += liveGoods(id).id to gson.fromJson(body, String::class.java)
                mapOf("id" to reports.size, "message" to "reported")
            }
            "GET mall/addresses" -> addresses[signedIn().user_id].orEmpty()
            "POST mall/orders" -> createOrder(gson.fromJson(body, CreatOrderRequestBean::class.java), signedIn())
            "GET mall/orders" -> orderList(query, signedIn())
            "GET mall/orders/#" -> orderOf(id, signedIn())
            "PATCH mall/orders/#" -> ok.also { updateOrder(orderOf(id, signedIn()), form(body), me!!) }
            "PUT user/followings/#" -> ok.also { follows += signedIn().user_id to userOf(id).user_id }
            "DELETE user/followings/#" -> ok.also { follows -= signedIn().user_id to id }
            "GET feeds" -> feeds.filter { it.commodity_id == query["commodity_id"]?.toLong() }
                    .map { feed -> copy(feed).apply { feed_comment_count = comments[feed.id].orEmpty().size } }
            "GET feeds/#/comments" -> comments[id].orEmpty()
            else -> throw Refused(404, "no such call")
        }
    }

    /**
     * Filters, then topped goods first (in all goods, or in the category asked for), then by the
     * order asked for (price_asc, price_desc, else the newest first); offset and limit page it.
     */
    private fun goodsList(query: Map<String, String>, me: UserInfoBean?): List<GoodsBean> {
        val category = query["category_id"]?.toLong()
        val sort = when (query["order"]) {
            "price_asc" -> compareBy<GoodsBean> { it.price }
            "price_desc" -> compareByDescending { it.price }
            else -> compareByDescending { it.id }
        }
        return goods.values.filter {
            query["user_id"]?.let { user -> it.user_id == user.toLong() } ?: true && (category == null || it.category_id == category) &&
                    query["keyword"]?.let { keyword -> it.title.contains(keyword) } ?: true &&
                    (query["liked"] != "1" || me?.user_id to it.id in likes) && (it.deleted_at != null) == (query["trashed"] == "1")
        }.sortedWith(compareByDescending<GoodsBean> { if (category == null) it.topped_at else it.category_topped_at }.then(sort))
                .drop(query["offset"]?.toInt() ?: 0).take(query["limit"]?.toInt() ?: 15).map { view(it, me) }
    }

    /**
     * The gold paid comes off the buyer's gold, and may not be more than the user has ("integration_check")
     * nor than the goods asks; what it does not pay of the goods' score is paid in money.
     */
    private fun createOrder(request: CreatOrderRequestBean, me: UserInfoBean): GoodsOrderBean {
        val bought = liveGoods(request.commodity_id)
        if (addresses[me.user_id].orEmpty().none { it.id == request.address_id }) throw Refused(422, "no such address")
        if (request.quantity < 1) throw Refused(422, "quantity must be 1 or more")
        val score = if (request.is_orig_price) 0L else (request.pay_score ?: 0).toLong()
        if (score > bought.score * request.quantity) throw Refused(422, "pay_score is more than the goods asks")
        if (score > me.currency.sum) throw Refused(422, "integration_check")
        me.currency.sum -= score
        val order = GoodsOrderBean().apply {
            id = nextId++
            commodity_id = bought.id
            user_id = me.user_id
            shopkeeper_id = bought.user_id
            address_id = request.address_id
            quantity = request.quantity
            user_remark = request.user_remark
            pay_method = request.pay_method
            pay_status = if (pay_method == null) "paid" else "unpaid"
            total_score = score
            total_amount = if (request.is_orig_price) bought.market_price * quantity
            else bought.price * quantity + (bought.score * quantity - score) / config.currency.settings.rechargeratio
            created_at = now()
        }
        order.pay_data = GoodsOrderBean.PayDataBean().apply {
            partnerid = "shop"
            prepayid = "prepay-" + order.id
            packagestr = "Sign=WXPay"
            noncestr = UUID.randomUUID().toString().replace("-", "")
            timestamp = (System.currentTimeMillis() / 1000).toString()
            val signed = "partnerid=$partnerid&prepayid=$prepayid&noncestr=$noncestr&timestamp=$timestamp&total_amount=${order.total_amount}"
            sign = MessageDigest.getInstance("SHA-1").digest(signed.toByteArray()).joinToString("") { "%02x".format(it) }
        }
        orders[order.id] = order
        return order
    }

    /**
     * A buyer's orders (role "user") or a shopkeeper's (role "shop"), newest first; the deleted
     * ones of that side only when its trashed filter is "1"; after and limit page it.
     */
    private fun orderList(query: Map<String, String>, me: UserInfoBean): List<GoodsOrderBean> {
        val shop = query["role"] == "shop"
        return orders.values.filter {
            (if (shop) it.shopkeeper_id else it.user_id) == me.user_id &&
                    query["user_id"]?.let { user -> it.user_id == user.toLong() } ?: true &&
                    query["shopkeeper_id"]?.let { shopkeeper -> it.shopkeeper_id == shopkeeper.toLong() } ?: true &&
                    query["pay_status"]?.let { status -> it.pay_status == status } ?: true &&
                    query["commented"]?.let { commented -> it.commented == commented.toInt() } ?: true &&
                    query["start_date"]?.let { start -> it.created_at >= start } ?: true &&
                    query["end_date"]?.let { end -> it.created_at <= end } ?: true &&
                    query["after"]?.let { after -> it.id < after.toLong() } ?: true &&
                    ((if (shop) it.shop_deleted else it.user_deleted) == 1) == (query[if (shop) "shop_trashed" else "user_trashed"] == "1")
        }.sortedByDescending { it.id }.take(query["limit"]?.toInt() ?: 15)
    }

    /**
     * The buyer changes the buyer's remark and deleted flag, the shopkeeper the shop's.
     */
    private fun updateOrder(order: GoodsOrderBean, fields: Map<String, String>, me: UserInfoBean) {
        if (me.user_id == order.user_id) {
            fields["user_remark"]?.let { order.user_remark = it }
            fields["user_deleted"]?.let { order.user_deleted = it.toInt() }
        }
        if (me.user_id == order.shopkeeper_id) {
            fields["shop_remark"]?.let { order.shop_remark = it }
            fields["shop_deleted"]?.let { order.shop_deleted = it.toInt() }
        }
    }

    private fun save(saved: GoodsBean, body: String): GoodsBean {
        val sent = gson.fromJson(body, SendGoodsDataBean::class.java)
        if (sent.title.isNullOrEmpty()) throw Refused(422, "a goods needs a title")
        saved.apply {
            category_id = sent.category_id
            title = sent.title
            content = sent.content
            price = sent.price
            market_price = sent.market_price
            score = sent.score
        }
        goods[saved.id] = saved
        return saved
    }

    /**
     * The goods as the user sees it: whether the user collected it and may comment on it, and how
     * the seller and the user follow each other.
     */
    private fun view(shown: GoodsBean, me: UserInfoBean?) = copy(shown).apply {
        liked = me?.user_id to id in likes
        can_comment = orders.values.any { it.user_id == me?.user_id && it.commodity_id == id }
        user = copy(userOf(user_id)).apply {
            follower = me?.user_id to user_id in follows
            following = user_id to me?.user_id in follows
        }
    }

    private fun orderOf(id: Long?, me: UserInfoBean): GoodsOrderBean {
        val order = orders[id] ?: throw Refused(404, "no such order")
        if (me.user_id != order.user_id && me.user_id != order.shopkeeper_id) throw Refused(403, "not your order")
        return order
    }

    private fun liveGoods(id: Long?) = goods[id]?.takeIf { it.deleted_at == null } ?: throw Refused(404, "no such goods")

    private fun owned(owned: GoodsBean, me: UserInfoBean) = owned.takeIf { it.user_id == me.user_id } ?: throw Refused(403, "not your goods")

    private fun userOf(id: Long?) = users.firstOrNull { it.user_id == id } ?: throw Refused(404, "no such user")

    private fun canPublish(user: UserInfoBean) = "mall-publish" in user.abilities

    private fun isShopAdmin(user: UserInfoBean) = "shop-admin" in user.abilities

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private inline fun <reified T> copy(source: T): T = gson.fromJson(gson.toJson(source), T::class.java)

    private fun form(encoded: String?) = encoded.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun user(id: Long, name: String, gold: Long, ability: String) = UserInfoBean().apply {
        user_id = id
        this.name = name
        currency = UserInfoBean.CurrencyBean().apply { sum = gold }
        abilities = listOf(ability)
    }

    private fun category(id: Long, name: String) = GoodsCategoriesBean().apply {
        this.id = id
        this.name = name
    }

    private fun goods(id: Long, owner: Long, category: Long, title: String, price: Long, marketPrice: Long, score: Long) = GoodsBean().apply {
        this.id = id
        user_id = owner
        category_id = category
        this.title = title
        content = "The $title, as new."
        this.price = price
        market_price = marketPrice
        this.score = score
        photos = listOf(GoodsBean.PhotoBean().apply { image = ImageBean().apply { url = "images/$id.png"; width = 640; height = 640 } })
    }

    private fun address(id: Long, name: String, address: String) = GoodsAddressBean().apply {
        this.id = id
        this.name = name
        this.address = address
        phone = "555-010$id"
        is_default = true
    }

    private fun comment(user: Long, body: String) = DynamicCommentBean().apply {
        id = nextId++
        user_id = user
        this.body = body
    }
}
