package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.base.BaseParcelBean;

/**
 * A circle (topic) a post may go to.
 */
public class CircleListBean extends BaseParcelBean {

    public static final Creator<CircleListBean> CREATOR = creator(CircleListBean.class);

    public Long id;
    public String name;
}
