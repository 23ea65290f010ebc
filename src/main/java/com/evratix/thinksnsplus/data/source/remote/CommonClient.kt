/*
 * Declares Retrofit calls shared across modules, built by ServiceManager with its base URL, token
 * header and Gson converter. Each call returns an RxJava 1 Observable that sends its request only
 * when subscribed. Calls typed Observable<Any> serve only for success or failure. Paths are
 * relative to the base URL, so none starts with a slash.
 */
package com.evratix.thinksnsplus.data.source.remote

import com.evratix.thinksnsplus.data.beans.DynamicCommentBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.SystemConfigBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface CommonClient {

    @GET("api/v2/bootstrappers")
    fun getSystemConfig(): Observable<SystemConfigBean>

    @PUT("api/v2/user/followings/{user_id}")
    fun followUser(@Path("user_id") userId: Long?): Observable<Any>

    @DELETE("api/v2/user/followings/{user_id}")
    fun unfollowUser(@Path("user_id") userId: Long?): Observable<Any>

    @GET("api/v2/mall/addresses")
    fun getGoodsAddress(): Observable<List<GoodsAddressBean>>

    /**
     * Asks for the posts filtered by the commodity_id query, which are the posts about one goods.
     */
    @GET("api/v2/feeds")
    fun getGoodsDynamics(@Query("commodity_id") goodsId: Long): Observable<List<DynamicDetailBean>>

    @GET("api/v2/feeds/{feed_id}/comments")
    fun getDynamicComments(@Path("feed_id") dynamicId: Long?): Observable<List<DynamicCommentBean>>

    /**
     * @param topType "top" for the top of all goods, "category-top" for the top of its category
     */
    @PUT("api/v2/mall/commodities/{id}/{top_type}")
    fun topGoods(@Path("id") goodsId: Long?, @Path("top_type") topType: String): Observable<Any>

    /**
     * The same path as topGoods, sent with DELETE, so topType takes the same two values.
     */
    @DELETE("api/v2/mall/commodities/{id}/{top_type}")
    fun cancelTopGoods(@Path("id") goodsId: Long?, @Path("top_type") topType: String): Observable<Any>
}
