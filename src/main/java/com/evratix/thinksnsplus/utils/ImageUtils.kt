package com.evratix.thinksnsplus.utils

import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.data.beans.UserInfoBean

object ImageUtils {

    /**
     * The user's head as a circle of the given size with a border; the app fetches no picture, so
     * the circle is filled with the placeholder colour.
     */
    fun loadCircleUserHeadPicWithBorder(user: UserInfoBean?, imageView: ImageView, borderWidth: Int, borderColor: Int, size: Int) {
        val head = GradientDrawable()
        head.shape = GradientDrawable.OVAL
        head.setColor(ContextCompat.getColor(imageView.context, R.color.normal_for_assist_text))
        head.setStroke(borderWidth, borderColor)
        head.setSize(size, size)
        imageView.setImageDrawable(head)
    }
}
