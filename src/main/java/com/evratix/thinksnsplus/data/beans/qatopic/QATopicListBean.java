/*
 * A Q&A topic's id and name, parcelable through the CREATOR field.
 */
package com.evratix.thinksnsplus.data.beans.qatopic;

import com.evratix.common.base.BaseParcelBean;

public class QATopicListBean extends BaseParcelBean {

    public static final Creator<QATopicListBean> CREATOR = creator(QATopicListBean.class);

    public Long id;
    public String name;
}
