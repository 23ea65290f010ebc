/*
 * The fields a goods is created or updated with; amounts as in GoodsBean.
 */
package com.evratix.thinksnsplus.data.beans.shop;

public class SendGoodsDataBean {

    public Long goodsId;
    public Long category_id;
    public String title;
    public String content;
    public long price;
    public long market_price;
    public long score;
}
