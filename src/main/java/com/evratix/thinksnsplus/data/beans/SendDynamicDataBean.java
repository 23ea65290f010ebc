/*
 * Carries what the send-post screen starts with; SendDynamicActivity puts it in the Intent as a
 * Parcelable under "send_dynamic_data". A post may start with photos, a goods it is about, or
 * video info, while dynamicType and dynamicBelong are plain ints whose values the callers choose.
 */
package com.evratix.thinksnsplus.data.beans;

import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.common.base.BaseParcelBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.fenrerix.shortvideo.media.VideoInfo;

import java.util.List;

/**
 * What the send-post page starts with; a video post not sent yet is kept as a draft of it.
 */
public class SendDynamicDataBean extends BaseParcelBean {

    /**
     * Android reads this static CREATOR field to rebuild the bean from a Parcel.
     */
    public static final Creator<SendDynamicDataBean> CREATOR = creator(SendDynamicDataBean.class);

    private int dynamicBelong;
    private int dynamicType;
    /**
     * Null until setDynamicPrePhotos is called.
     */
    private List<ImageBean> dynamicPrePhotos;
    private GoodsBean goodsBean;
    /**
     * Stays null unless setVideoInfo is called, as for a video post.
     */
    private VideoInfo videoInfo;

    public void setDynamicBelong(int dynamicBelong) {
        this.dynamicBelong = dynamicBelong;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public List<ImageBean> getDynamicPrePhotos() {
        return dynamicPrePhotos;
    }

    public void setDynamicPrePhotos(List<ImageBean> dynamicPrePhotos) {
        this.dynamicPrePhotos = dynamicPrePhotos;
    }

    public GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(GoodsBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
