/*
 * Dagger component that builds a PhotoSelectorImpl from its module's listener and fragment.
 */
package com.evratix.baseproject.impl.photoselector

import dagger.Component

@Component(modules = [PhotoSeletorImplModule::class])
interface PhotoSelectorImplComponent {
    fun photoSelectorImpl(): PhotoSelectorImpl
}
