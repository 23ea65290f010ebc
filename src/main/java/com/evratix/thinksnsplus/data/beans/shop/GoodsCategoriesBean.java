/*
 * A goods category, id and name, as getGoodsCategories returns it.
 */
package com.evratix.thinksnsplus.data.beans.shop;

public class GoodsCategoriesBean {

    public Long id;
    public String name;
}
