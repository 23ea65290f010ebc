/*
 * The shop calls a presenter may make, each an RxJava Observable: goods categories, goods create,
 * update, read, delete and collect, plus orders create, read, list and delete. Goods ids are
 * passed as Strings and order ids as Long?, so callers convert.
 */
package com.evratix.thinksnsplus.data.source.repository.i

import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import rx.Observable

interface IShopRepository {

    fun getGoodsCategories(): Observable<List<GoodsCategoriesBean>>

    fun createGoods(sendGoodsDataBean: SendGoodsDataBean): Observable<GoodsBean>

    fun updateGoods(sendGoodsDataBean: SendGoodsDataBean): Observable<GoodsBean>

    fun getGoodsById(commodity_id: String): Observable<GoodsBean>

    fun deleteGoodsById(commodity_id: String): Observable<Any>

    fun collectGoods(id: String): Observable<Any>

    fun uncollectGoods(id: String): Observable<Any>

    fun createGoodsOrder(creatOrderRequestBean: CreatOrderRequestBean?): Observable<GoodsOrderBean>

    fun getGoddsOrderById(orderId: Long?): Observable<GoodsOrderBean>

    /**
     * Most filters are nullable; the implementation decides what a null filter sends.
     */
    fun getGoodsList(user_id: Long?, category_id: Long?, trashed: String?, keyword: String?, liked: String?, offset: Int?, limit: Int?, order: String?): Observable<List<GoodsBean>>

    /**
     * GoodsDetailContainerPresenter calls it with role "user", commented 0 and every other filter
     * null.
     */
    fun getMyOrderList(role: String, user_id: Long?, shopkeeper_id: String?, user_trashed: String?, shop_trashed: String?, pay_status: String?, commented: Int?, start_date: String?, end_date: String?, date_key: String?, after: Long?, limit: Int?): Observable<List<GoodsOrderBean>>

    fun deleteGoddsOrderById(orderId: Long?, user_remark: String?, shop_remark: String?, user_deleted: Int?, shop_deleted: Int?): Observable<Any>
}
