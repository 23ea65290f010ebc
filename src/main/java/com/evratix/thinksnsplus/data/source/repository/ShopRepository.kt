/*
 * Exposes the shop's goods, categories, favourites and orders to callers as RxJava Observables by
 * forwarding each request to a ShopClient. The client is taken once from the injected
 * ServiceManager and is the only state the methods share. Every method follows the same path: pass
 * its arguments to the client, run the request on the IO scheduler and deliver results on the
 * Android main thread.
 */
package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import com.evratix.thinksnsplus.data.source.remote.ShopClient
import com.evratix.thinksnsplus.data.source.repository.i.IShopRepository
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShopRepository @Inject constructor(serviceManager: ServiceManager) : IShopRepository {

    /**
     * Read once at construction, so every method uses the same client instance.
     */
    private val shopClient: ShopClient = serviceManager.shopClient

    override fun getGoodsCategories(): Observable<List<GoodsCategoriesBean>> {
        // subscribeOn moves the network call off the caller's thread onto the IO pool, and
        // observeOn lets subscribers update the UI directly; without observeOn, results would
        // arrive on an IO thread.
        return shopClient.getGoodsCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createGoods(sendGoodsDataBean: SendGoodsDataBean): Observable<GoodsBean> {
        return shopClient.createGoods(sendGoodsDataBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateGoods(sendGoodsDataBean: SendGoodsDataBean): Observable<GoodsBean> {
        // The id for the request is read from the bean itself and passed next to it, so the bean
        // must already hold the goodsId of the goods being edited.
        return shopClient.updateGoods(sendGoodsDataBean.goodsId.toString(), sendGoodsDataBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getGoodsById(commodity_id: String): Observable<GoodsBean> {
        return shopClient.getGoodsById(commodity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The result is typed as Any because callers only need to know whether the call succeeded or
     * failed.
     */
    override fun deleteGoodsById(commodity_id: String): Observable<Any> {
        return shopClient.deleteGoodsById(commodity_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun collectGoods(id: String): Observable<Any> {
        return shopClient.collectGoods(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the same kind of id as collectGoods, so the two calls undo each other.
     */
    override fun uncollectGoods(id: String): Observable<Any> {
        return shopClient.uncollectGoods(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null request bean is not checked here and goes to the client as is.
     */
    override fun createGoodsOrder(creatOrderRequestBean: CreatOrderRequestBean?): Observable<GoodsOrderBean> {
        return shopClient.createGoodsOrder(creatOrderRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getGoddsOrderById(orderId: Long?):
            Observable<GoodsOrderBean> {
        return shopClient.getGoddsOrderById(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getGoodsList(user_id: Long?, category_id: Long?, trashed: String?, keyword: String?, liked: String?, offset: Int?, limit: Int?, order: String?): Observable<List<GoodsBean>> {
        // The arguments are passed by position, and several share a type (Long?, String?, Int?),
        // so a swapped pair would still compile; the order must match the client's parameter list.
        return shopClient.getGoodsList(user_id, category_id, trashed, keyword, liked, offset, limit, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMyOrderList(role: String, user_id: Long?, shopkeeper_id: String?, user_trashed: String?, shop_trashed: String?, pay_status: String?, commented: Int?, start_date: String?, end_date: String?, date_key: String?, after: Long?, limit: Int?): Observable<List<GoodsOrderBean>> {
        // Only role is required, and every other filter may be null; as above, the order of these
        // positional arguments must match the client.
        return shopClient.getMyOrderList(role, user_id, shopkeeper_id, user_trashed, shop_trashed, pay_status, commented, start_date, end_date, date_key, after, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Deleting an order is done by updating its remark and deleted flags
    override fun deleteGoddsOrderById(orderId: Long?, user_remark: String?, shop_remark: String?, user_deleted: Int?, shop_deleted: Int?): Observable<Any> {
        // The remarks and deleted flags reach the client unchanged, so the caller chooses which
        // side, user or shop, the order is removed for.
        return shopClient.updateGoddsOrderById(orderId, user_remark, shop_remark, user_deleted, shop_deleted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
