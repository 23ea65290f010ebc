package com.evratix.baseproject.impl.photoselector

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Picks photos for a page: it opens the photo picker from the page's fragment and hands what was
 * picked back to the page's IPhotoBackListener.
 */
class PhotoSelectorImpl(private val mPhotoBackListener: IPhotoBackListener, private val mFragment: Fragment) {

    private var mMaxCount = Int.MAX_VALUE

    interface IPhotoBackListener {
        fun getPhotoSuccess(photoList: List<ImageBean>)

        fun getPhotoFailure(errorMsg: String)
    }

    fun getPhotoListFromSelector(maxCount: Int, selectedPhotos: ArrayList<String>?) {
        mMaxCount = maxCount
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        mFragment.startActivityForResult(intent, TO_SELECT_PHOTO)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != TO_SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        if (uris.isEmpty()) {
            mPhotoBackListener.getPhotoFailure("no photo picked")
            return
        }
        mPhotoBackListener.getPhotoSuccess(uris.take(mMaxCount).map { ImageBean().apply { setImgUrl(it.toString()) } })
    }

    companion object {
        /**
         * The simple name of the page that opened the picker last; a page handles a pick replayed
         * to it only when it is the one.
         */
        var CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME = ""
        const val TO_SELECT_PHOTO = 1000
    }
}
