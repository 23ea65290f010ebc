/*
 * A user as the server sends it, parcelled between screens. After a follow call succeeds,
 * GoodsDetailContainerPresenter flips follower. UserInfoRepository.handleFollow reads that flag to
 * choose between the unfollow and follow calls.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.common.base.BaseParcelBean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean extends BaseParcelBean {

    public static final Creator<UserInfoBean> CREATOR = creator(UserInfoBean.class);

    public Long user_id;
    public String name;
    public boolean follower;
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

    public static class CurrencyBean implements Serializable {
        public long sum;
    }
}
