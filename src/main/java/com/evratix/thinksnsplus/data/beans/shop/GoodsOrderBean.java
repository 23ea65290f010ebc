/*
 * An order as the shop calls return it. GoodsDetailContainerPresenter.checkCanComment matches
 * commodity_id against a goods' id to decide whether a comment is allowed. pay_data holds the
 * strings the server returns for paying in an app, passed on unchanged.
 */
package com.evratix.thinksnsplus.data.beans.shop;

/**
 * An order; amounts are in fen.
 */
public class GoodsOrderBean {

    public Long id;
    public Long commodity_id;
    public Long user_id;
    public Long shopkeeper_id;
    public Long address_id;
    public int quantity;
    public long total_amount;
    public long total_score;
    public String pay_method;
    public String pay_status;
    public int commented;
    public String user_remark;
    public String shop_remark;
    public int user_deleted;
    public int shop_deleted;
    public String created_at;
    public PayDataBean pay_data;

    public static class PayDataBean {
        public String partnerid;
        public String prepayid;
        public String packagestr;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
