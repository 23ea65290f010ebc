package com.evratix.thinksnsplus.data.beans.shop;

/**
 * Where a buyer has goods sent.
 */
public class GoodsAddressBean {

    public long id;
    public String name;
    public String phone;
    public String address;
    public boolean is_default;

    public long getId() {
        return id;
    }
}
