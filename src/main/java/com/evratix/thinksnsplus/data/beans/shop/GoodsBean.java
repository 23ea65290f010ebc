package com.evratix.thinksnsplus.data.beans.shop;

import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.common.base.BaseParcelBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods of the shop; amounts are in fen, score is the gold it asks beside its price.
 */
public class GoodsBean extends BaseParcelBean {

    public static final Creator<GoodsBean> CREATOR = creator(GoodsBean.class);

    public Long id;
    public Long user_id;
    public Long category_id;
    public UserInfoBean user;
    public String title;
    public String content;
    public long price;
    public long market_price;
    public long score;
    public List<PhotoBean> photos;
    public boolean liked;
    /**
     * The signed-in user has ordered it and so may comment on it.
     */
    public boolean can_comment;
    public String top_text;
    public String topped_at;
    public String category_topped_at;
    public String deleted_at;

    public UserInfoBean getUser() {
        return user;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public static class PhotoBean implements Serializable {
        public ImageBean image;
    }
}
