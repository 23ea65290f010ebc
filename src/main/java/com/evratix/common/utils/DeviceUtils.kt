/*
 * Device readings: status bar height from the platform's dimen resource, screen width in pixels,
 * and free external storage in megabytes.
 */
package com.evratix.common.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

object DeviceUtils {

    fun getStatuBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(id)
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getSDCardAvailableSize(): Long =
            StatFs(Environment.getExternalStorageDirectory().path).availableBytes / 1024 / 1024
}
