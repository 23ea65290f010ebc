/*
 * A post; commodity_id ties it to a goods, and DynamicFragment overwrites feed_comment_count when
 * the post's comment view reports a new count.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.base.BaseParcelBean;

public class DynamicDetailBean extends BaseParcelBean {

    public static final Creator<DynamicDetailBean> CREATOR = creator(DynamicDetailBean.class);

    public Long id;
    public Long user_id;
    public Long commodity_id;
    public String feed_content;
    public int feed_comment_count;
}
