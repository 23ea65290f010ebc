package com.evratix.thinksnsplus.utils

import android.content.Context
import android.widget.ImageView
import com.evratix.thinksnsplus.R
import com.youth.banner.loader.ImageLoader

/**
 * The banner's pages: the app fetches no image here, each page shows the placeholder.
 */
class BannerImageLoaderUtil : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        imageView.setImageResource(R.mipmap.default_image)
    }
}
