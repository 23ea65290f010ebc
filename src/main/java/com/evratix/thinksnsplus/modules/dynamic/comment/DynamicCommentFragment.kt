package com.evratix.thinksnsplus.modules.dynamic.comment

import android.os.Bundle
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.DynamicCommentBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment
import rx.Observable

/**
 * The comments of a post; the post comes in the arguments under "dynamic", or later by its setter.
 */
class DynamicCommentFragment : CommentFragment() {

    private var mDynamicDetailBean: DynamicDetailBean? = null

    fun setDynamicDetailBean(dynamicDetailBean: DynamicDetailBean) {
        mDynamicDetailBean = dynamicDetailBean
    }

    /**
     * Another post: the last one's comments go until the new ones are loaded.
     */
    fun updateDynamicDetail(dynamicDetailBean: DynamicDetailBean) {
        mDynamicDetailBean = dynamicDetailBean
        showComments(emptyList())
    }

    override fun requestComments(): Observable<List<DynamicCommentBean>> {
        val dynamic = mDynamicDetailBean ?: arguments!!.getParcelable<DynamicDetailBean>("dynamic")!!
        return AppApplication.getAppComponent().serviceManager().commonClient.getDynamicComments(dynamic.id)
    }

    companion object {
        fun newInstance(bundle: Bundle) = DynamicCommentFragment().apply { arguments = bundle }
    }
}
