/*
 * Declares the mall HTTP API as a Retrofit interface. It covers commodity listing and lookup,
 * categories, and the publish-permission check. It also covers creating, editing and deleting
 * commodities; creating, reading, editing and listing orders; liking and unliking commodities; and
 * reporting them. Retrofit generates the implementation, and each method builds one request from
 * its annotations and hands back an rx Observable. The converter configured on the Retrofit
 * instance turns reply bodies into the bean types and serializes the @Body arguments, including
 * the plain String content of reportGoods. The interface itself holds no state.
 */
package com.evratix.thinksnsplus.data.source.remote;

import com.evratix.thinksnsplus.data.beans.ReportResultBean;
import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsCategoriesBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean;
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean;
import com.evratix.thinksnsplus.data.beans.shop.ShopSendGoodsPermissionBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ShopClient {
    /**
     * 商品列表
     * @param order 排序方式
     */
    @GET("api/v2/mall/commodities")
    Observable<List<GoodsBean>> getGoodsList(@Query("user_id") Long user_id,
                                             @Query("category_id") Long category_id,
                                             @Query("trashed") String trashed,
                                             @Query("keyword") String keyword,
                                             @Query("liked") String liked,
                                             @Query("offset") Integer offset,
                                             @Query("limit") Integer limit,
                                             @Query("order") String order);

    /**
     * Retrofit URL-encodes commodity_id into the path, so "15" gives api/v2/mall/commodities/15. A
     * null id makes Retrofit throw IllegalArgumentException instead of sending a request.
     * deleteGoodsById and updateGoods target this same path with DELETE and PATCH.
     */
    @GET("api/v2/mall/commodities/{commodity_id}")
    Observable<GoodsBean> getGoodsById(@Path("commodity_id") String commodity_id);

    /**
     * Takes no arguments, so every call sends the same request, and the reply is decoded as a list
     * of categories.
     */
    @GET("api/v2/mall/categories")
    Observable<List<GoodsCategoriesBean>> getGoodsCategories();

    /**
     * 检验用户是否有发布商品的权限
     */
    @GET("api/v2/mall/commodity/can-publish")
    Observable<ShopSendGoodsPermissionBean> checkUserCanSendGoods(@Query("user_id") Long userId);
    /**
     * 发布商品
     */
    @POST("api/v2/mall/commodities")
    Observable<GoodsBean> createGoods(@Body SendGoodsDataBean sendGoodsDataBean);

    /**
     * 修改商品信息
     */
    @PATCH("api/v2/mall/commodities/{id}")
    Observable<GoodsBean> updateGoods(@Path("id") String id,@Body SendGoodsDataBean sendGoodsDataBean);

    /**
     * 删除商品
     */
    @DELETE("api/v2/mall/commodities/{commodity_id}")
    Observable<Object> deleteGoodsById(@Path("commodity_id") String commodity_id);


    /**
     * 创建订单
     */
    @POST("api/v2/mall/orders")
    Observable<GoodsOrderBean> createGoodsOrder(@Body CreatOrderRequestBean goodsOrderBean);

    /**
     * 根据订单ID查询订单信息
     */
    @GET("api/v2/mall/orders/{id}")
    Observable<GoodsOrderBean> getGoddsOrderById(@Path("id") Long goods_order_id);

    /**
     * 修改订单
     * @param remark 买家备注
     * @param shopRemark 商家备注
     */
    @FormUrlEncoded
    @PATCH("api/v2/mall/orders/{id}")
    Observable<Object> updateGoddsOrderById(@Path("id") Long goods_order_id,
                                            @Field("user_remark") String remark,
                                            @Field("shop_remark") String shopRemark,
                                            @Field("user_deleted") Integer deleted,
                                            @Field("shop_deleted") Integer shopDeleted);

    /**
     * 订单列表
     * @param selectStatus 按支付状态过滤
     * @param orderType 订单角色
     */
    @GET("api/v2/mall/orders")
    Observable<List<GoodsOrderBean>> getMyOrderList(@Query("role") String orderType,
                                                    @Query("user_id") Long user_id,
                                                    @Query("shopkeeper_id") String shopkeeper_id,
                                                    @Query("user_trashed") String user_trashed,
                                                    @Query("shop_trashed") String shop_trashed,
                                                    @Query("pay_status") String selectStatus,
                                                    @Query("commented") Integer commented,
                                                    @Query("start_date") String start_date,
                                                    @Query("end_date") String end_date,
                                                    @Query("date_key") String date_key,
                                                    @Query("after") Long after,
                                                    @Query("limit") Integer limit);

    /**
     * 收藏商品
     */
    @PUT("api/v2/mall/commodities/{id}/like")
    Observable<Object> collectGoods(@Path("id") String goodsId);

    /**
     * 取消收藏
     */
    @DELETE("api/v2/mall/commodities/{id}/like")
    Observable<Object> uncollectGoods(@Path("id") String goodsId);

    /**
     * 举报商品
     */
    @POST("api/v2/mall/commodities/{id}/report")
    Observable<ReportResultBean> reportGoods(@Path("id") String goodsId,
                                             @Body String content);
}
