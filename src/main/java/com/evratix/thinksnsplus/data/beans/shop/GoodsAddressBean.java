/*
 * A shop address from api/v2/mall/addresses; is_default marks the default one.
 */
package com.evratix.thinksnsplus.data.beans.shop;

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
