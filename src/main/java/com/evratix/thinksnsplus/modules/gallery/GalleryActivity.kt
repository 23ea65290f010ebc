package com.evratix.thinksnsplus.modules.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.thinksnsplus.data.beans.AnimationRectBean

/**
 * The gallery; its screen is not part of this code, only the way the shop starts it.
 */
class GalleryActivity : Activity() {

    companion object {
        fun startToGallery(context: Context, position: Int, imageBeans: List<ImageBean>, animationRectBeans: List<AnimationRectBean>?) {
            context.startActivity(Intent(context, GalleryActivity::class.java)
                    .putExtra("position", position)
                    .putParcelableArrayListExtra("images", ArrayList(imageBeans))
                    .putParcelableArrayListExtra("animation_rects", animationRectBeans?.let { ArrayList(it) }))
        }
    }
}
