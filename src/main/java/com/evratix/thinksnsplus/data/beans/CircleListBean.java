/*
 * A circle's id and name, parcelable through the static CREATOR field.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.base.BaseParcelBean;

public class CircleListBean extends BaseParcelBean {

    public static final Creator<CircleListBean> CREATOR = creator(CircleListBean.class);

    public Long id;
    public String name;
}
