package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.base.BaseParcelBean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean extends BaseParcelBean {

    public static final Creator<UserInfoBean> CREATOR = creator(UserInfoBean.class);

    public Long user_id;
    public String name;
    public String avatar;
    /**
     * The signed-in user follows this one.
     */
    public boolean follower;
    /**
     * This user follows the signed-in one.
     */
    public boolean following;
    public CurrencyBean currency;
    /**
     * What the user may do beside the common, such as "shop-admin".
     */
    public List<String> abilities;

    public boolean isFollower() {
        return follower;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * The user's gold.
     */
    public static class CurrencyBean implements Serializable {
        public long sum;
    }
}
