/*
 * An image record parcelled through BaseParcelBean, with CREATOR reading back its serialized form.
 */
package com.evratix.baseproject.impl.photoselector;

import com.evratix.common.base.BaseParcelBean;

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
