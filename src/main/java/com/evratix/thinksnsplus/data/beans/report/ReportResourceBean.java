/*
 * What a report is about, handed to ReportActivity as a Parcelable under "report_resource": its
 * owner, id, title, image, description and kind. The id is a String, so a caller with a numeric id
 * must turn it into text first.
 */
package com.evratix.thinksnsplus.data.beans.report;

import com.evratix.common.base.BaseParcelBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.report.ReportType;

public class ReportResourceBean extends BaseParcelBean {

    public static final Creator<ReportResourceBean> CREATOR = creator(ReportResourceBean.class);

    public UserInfoBean user;
    public String id;
    public String title;
    public String img;
    public String desc;
    public ReportType type;

    public ReportResourceBean(UserInfoBean user, String id, String title, String img, String desc, ReportType type) {
        this.user = user;
        this.id = id;
        this.title = title;
        this.img = img;
        this.desc = desc;
        this.type = type;
    }
}
