/*
 * The on-screen rectangle of an image view, copied into a bean that BaseParcelBean makes
 * parcelable.
 */
package com.evratix.thinksnsplus.data.beans;

import android.graphics.Rect;
import android.widget.ImageView;

import com.evratix.common.base.BaseParcelBean;

public class AnimationRectBean extends BaseParcelBean {

    public static final Creator<AnimationRectBean> CREATOR = creator(AnimationRectBean.class);

    public int left;
    public int top;
    public int right;
    public int bottom;

    public static AnimationRectBean buildFromImageView(ImageView imageView) {
        Rect rect = new Rect();
        // Gives window coordinates of only the visible part: a 300 px tall view with 100 px
        // scrolled off gives a rect 200 px tall.
        imageView.getGlobalVisibleRect(rect);
        AnimationRectBean bean = new AnimationRectBean();
        bean.left = rect.left;
        bean.top = rect.top;
        bean.right = rect.right;
        bean.bottom = rect.bottom;
        return bean;
    }
}
