package com.evratix.baseproject.impl.photoselector;

import com.evratix.common.base.BaseParcelBean;

/**
 * An image: a picked photo (imgUrl) or one on the server (url, size, type and storage vendor).
 */
public class ImageBean extends BaseParcelBean {

    public static final Creator<ImageBean> CREATOR = creator(ImageBean.class);

    private String imgUrl;
    public int dynamicPosition;
    public int width;
    public int height;
    public String imgMimeType;
    public String url;
    public String vendor;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
