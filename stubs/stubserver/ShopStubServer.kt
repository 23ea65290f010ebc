// Stand-in for the app's server, which cannot be had: the mall API that ShopClient names and the
// few user, config and post calls the shop makes, its data in memory, on a loopback port.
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
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Users are known by their tokens, name + "-token": alice (id 1), bob (2, who sells goods 1 and 2)
 * and carol (3, a shop admin). Amounts are in fen; a user's gold (currency.sum) pays the score.
 */
class ShopStubServer {

    private class Refused(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl get() = "http://${http.address.hostString}:${http.address.port}/"

    private var nextId = 100L
    private val config = json<SystemConfigBean>("""{"gold_name":"coins","currency":{"settings":{"rechargeratio":10}}}""")
    private val users = json<Array<UserInfoBean>>("""[{"user_id":1,"name":"alice","currency":{"sum":5000},"abilities":["mall-publish"]},
        {"user_id":2,"name":"bob","currency":{"sum":100},"abilities":["mall-publish"]},{"user_id":3,"name":"carol","currency":{"sum":0},"abilities":["shop-admin"]}]""")
    private val categories = json<Array<GoodsCategoriesBean>>("""[{"id":1,"name":"Books"},{"id":2,"name":"Toys"}]""")
    private val goods = json<Array<GoodsBean>>("""[{"id":1,"user_id":2,"category_id":2,"title":"Kite","content":"A red kite.","price":1000,
        "market_price":1500,"score":500,"photos":[{"image":{"url":"images/1.png"}},{},{"image":{"url":"images/2.png"}}]},
        {"id":2,"user_id":2,"category_id":1,"title":"Novel","content":"A long novel.","price":2000,"market_price":2500},
        {"id":3,"user_id":1,"category_id":1,"title":"Lamp","content":"A desk lamp.","price":500,"market_price":800,"score":100}]""")
            .associateByTo(sortedMapOf()) { it.id }
    private val addresses = mapOf(1L to json<Array<GoodsAddressBean>>("""[{"id":1,"name":"Alice","phone":"555-0101","address":"1 Main St","is_default":true}]"""),
            3L to json<Array<GoodsAddressBean>>("""[{"id":2,"name":"Carol","phone":"555-0103","address":"3 Main St","is_default":true}]"""))
    private val feeds = json<Array<DynamicDetailBean>>("""[{"id":1,"user_id":1,"commodity_id":1,"feed_content":"Flies well"}]""")
    private val comments = mapOf(1L to json<Array<DynamicCommentBean>>("""[{"id":1,"user_id":2,"body":"Thanks"},{"id":2,"user_id":3,"body":"Nice"}]"""))
    private val orders = sortedMapOf<Long, GoodsOrderBean>()
    private val likes = mutableSetOf<Pair<Long?, Long?>>()
    private val follows = mutableSetOf<Pair<Long?, Long?>>()
    private val reports = mutableListOf<Pair<Long?, String>>()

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
        val user = me ?: UserInfoBean()
        if (me == null && method + path != "GETbootstrappers") throw Refused(401, "sign in first")
        return when (method + " " + parts.joinToString("/") { if (it.toLongOrNull() == null) it else "#" }) {
            "GET bootstrappers" -> config
            "GET mall/categories" -> categories
            "GET mall/commodity/can-publish" -> ShopSendGoodsPermissionBean().apply { can_publish = "mall-publish" in userOf(query["user_id"]?.toLong()).abilities }
            "GET mall/commodities" -> goodsList(query, user)
            "GET mall/commodities/#" -> view(goods[id] ?: throw Refused(404, "no such goods"), user)
            "POST mall/commodities" -> {
                if ("mall-publish" !in user.abilities) throw Refused(403, "may not publish goods")
                view(save(GoodsBean().apply { this.id = nextId++; user_id = user.user_id }, body), user)
            }
            "PATCH mall/commodities/#" -> view(save(owned(liveGoods(id), user), body), user)
            "DELETE mall/commodities/#" -> ok.also {
                val deleted = liveGoods(id)
                if ("shop-admin" !in user.abilities) owned(deleted, user)
                deleted.deleted_at = now()
            }
            "PUT mall/commodities/#/like" -> ok.also { likes += user.user_id to liveGoods(id).id }
            "DELETE mall/commodities/#/like" -> ok.also { likes -= user.user_id to id }
            "PUT mall/commodities/#/top", "DELETE mall/commodities/#/top", "PUT mall/commodities/#/category-top", "DELETE mall/commodities/#/category-top" -> ok.also {
                if ("shop-admin" !in user.abilities) throw Refused(403, "shop admins only")
                val at = if (method == "PUT") now() else null
                if (parts[3] == "top") liveGoods(id).topped_at = at else liveGoods(id).category_topped_at = at
            }
            "POST mall/commodities/#/report" -> {
                reports += liveGoods(id).id to gson.fromJson(body, String::class.java)
                mapOf("id" to reports.size, "message" to "reported")
            }
            "GET mall/addresses" -> addresses[user.user_id].orEmpty()
            "POST mall/orders" -> createOrder(gson.fromJson(body, CreatOrderRequestBean::class.java), user)
            "GET mall/orders" -> orderList(query, user)
            "GET mall/orders/#" -> orderOf(id, user)
            "PATCH mall/orders/#" -> ok.also { updateOrder(orderOf(id, user), form(body), user) }
            "PUT user/followings/#" -> ok.also { follows += user.user_id to userOf(id).user_id }
            "DELETE user/followings/#" -> ok.also { follows -= user.user_id to id }
            "GET feeds" -> feeds.filter { it.commodity_id == query["commodity_id"]?.toLong() }
                    .map { feed -> copy(feed).apply { feed_comment_count = comments[feed.id].orEmpty().size } }
            "GET feeds/#/comments" -> comments[id].orEmpty()
            else -> throw Refused(404, "no such call")
        }
    }

    /**
     * Filtered; topped goods first (in all goods, or in the category asked for), then in the order
     * asked for (price_asc, price_desc, else the newest first); offset and limit page it.
     */
    private fun goodsList(query: Map<String, String>, me: UserInfoBean): List<GoodsBean> {
        val category = query["category_id"]?.toLong()
        val sort = when (query["order"]) {
            "price_asc" -> compareBy<GoodsBean> { it.price }
            "price_desc" -> compareByDescending { it.price }
            else -> compareByDescending { it.id }
        }
        return goods.values.filter {
            query["user_id"]?.let { user -> it.user_id == user.toLong() } ?: true && (category == null || it.category_id == category) &&
                    query["keyword"]?.let { keyword -> it.title.contains(keyword) } ?: true &&
                    (query["liked"] != "1" || me.user_id to it.id in likes) && (it.deleted_at != null) == (query["trashed"] == "1")
        }.sortedWith(compareByDescending<GoodsBean> { if (category == null) it.topped_at else it.category_topped_at }.then(sort))
                .drop(query["offset"]?.toInt() ?: 0).take(query["limit"]?.toInt() ?: 15).map { view(it, me) }
    }

    /**
     * The gold paid comes off the buyer's gold; it may be no more than the buyer has
     * ("integration_check") nor than the goods asks, and the score it leaves is paid in money.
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
            // partnerid is the fixed word "shop" here, unlike WeChat Pay, whose partnerid is the
            // merchant's own number.
            partnerid = "shop"
            prepayid = "prepay-" + order.id
            packagestr = "Sign=WXPay"
            noncestr = UUID.randomUUID().toString()
            timestamp = (System.currentTimeMillis() / 1000).toString()
            // sign is left as the plain out_trade_no, total_amount and timestamp string, unlike
            // WeChat Pay, whose sign is a hash of the request parameters made with the merchant
            // key.
            sign = "out_trade_no=${order.id}&total_amount=${order.total_amount}&timestamp=$timestamp"
        }
        orders[order.id] = order
        return order
    }

    /**
     * A buyer's orders (role "user") or a shopkeeper's (role "shop"), newest first; the ones that
     * side deleted only when its trashed filter is "1"; after and limit page it.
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

    // The buyer changes the buyer's remark and deleted flag, the shopkeeper the shop's.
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
        saved.category_id = sent.category_id
        saved.title = sent.title
        saved.content = sent.content
        saved.price = sent.price
        saved.market_price = sent.market_price
        saved.score = sent.score
        goods[saved.id] = saved
        return saved
    }

    // The goods as the user sees it: collected or not, ordered (so it may be commented), its seller followed.
    private fun view(shown: GoodsBean, me: UserInfoBean) = copy(shown).apply {
        liked = me.user_id to id in likes
        can_comment = orders.values.any { it.user_id == me.user_id && it.commodity_id == id }
        user = copy(userOf(user_id)).apply {
            follower = me.user_id to user_id in follows
            following = user_id to me.user_id in follows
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

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private inline fun <reified T> json(text: String): T = gson.fromJson(text, T::class.java)

    private inline fun <reified T> copy(source: T): T = json(gson.toJson(source))

    private fun form(encoded: String?) = encoded.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}
