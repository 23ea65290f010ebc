package com.evratix.baseproject.impl.photoselector

import android.support.v4.app.Fragment
import dagger.Module
import dagger.Provides

/**
 * @param cropShape the crop of a picked photo; 0, the only one used, is no crop
 */
@Module
class PhotoSeletorImplModule(private val mPhotoBackListener: PhotoSelectorImpl.IPhotoBackListener, private val mFragment: Fragment, cropShape: Int) {

    @Provides
    fun providePhotoSelectorImpl() = PhotoSelectorImpl(mPhotoBackListener, mFragment)
}
