/*
 * Resolves a colour resource through the application context, so a caller needs no context of its
 * own.
 */
package com.evratix.common.utils

import android.support.v4.content.ContextCompat
import com.evratix.thinksnsplus.base.AppApplication

object SkinUtils {

    fun getColor(colorRes: Int): Int = ContextCompat.getColor(AppApplication.getContext(), colorRes)
}
