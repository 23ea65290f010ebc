/*
 * Prepares drawables for TextView compound drawable slots, with an optional tint.
 */
package com.evratix.common.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

object UIUtils {

    fun getCompoundDrawables(context: Context?, resImg: Int): Drawable {
        // mutate keeps the tint set below from changing other users of the same resource.
        val drawable = ContextCompat.getDrawable(context!!, resImg)!!.mutate()
        // setCompoundDrawables needs bounds, so they are set to the intrinsic size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    fun getCompoundDrawables(context: Context?, resImg: Int, color: Int): Drawable {
        val drawable = getCompoundDrawables(context, resImg)
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        return drawable
    }
}
