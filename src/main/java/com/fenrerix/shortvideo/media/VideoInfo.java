/*
 * A Parcelable holder of one video's file path; its CREATOR comes from BaseParcelBean's creator
 * helper.
 */
package com.fenrerix.shortvideo.media;

import com.evratix.common.base.BaseParcelBean;

public class VideoInfo extends BaseParcelBean {

    public static final Creator<VideoInfo> CREATOR = creator(VideoInfo.class);

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
