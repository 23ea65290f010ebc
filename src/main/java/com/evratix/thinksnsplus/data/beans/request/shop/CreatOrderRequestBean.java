package com.evratix.thinksnsplus.data.beans.request.shop;

public class CreatOrderRequestBean {

    public Long commodity_id;
    public Long address_id;
    public int quantity;
    public String user_remark;
    public String commodity_option;
    /**
     * Bought at the origin price, with no gold.
     */
    public boolean is_orig_price;
    public Integer pay_score;
    /**
     * "Alipay_AopApp", "WechatPay_App", or none for an order alone.
     */
    public String pay_method;
}
