/*
 * Whether the server lets the user publish goods.
 */
package com.evratix.thinksnsplus.data.beans.shop;

public class ShopSendGoodsPermissionBean {

    public boolean can_publish;
}
