/*
 * A bottom sheet listing comment bodies, whose comments come from the subclass's requestComments.
 * refreshComments runs that request on an io thread, shows the result on the main thread and
 * reports the count to the count listener. onViewCreated attaches BottomSheetBehavior to the list,
 * opens it fully and loads. A callback given before the view exists is kept and applied then.
 * Showing the fragment again expands the sheet, and onPanelHidden passes the hide on to the hide
 * listener. One load is live at a time, and it is dropped when the view is destroyed.
 */
package com.evratix.thinksnsplus.modules.shortvideo.list.comment

import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.DynamicCommentBean
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A sheet of comments that slides up over the page; its count listener hears how many comments
 * it holds, its hide listener when it has gone down.
 */
abstract class CommentFragment : Fragment() {

    interface OnCommentHideListener {
        fun onCommentHide()
    }

    interface OnCommentCountUpdateListener {
        fun onCommentCountUpdate(count: Int)
    }

    private var mOnCommentHideListener: OnCommentHideListener? = null
    private var mOnCommentCountUpdateListener: OnCommentCountUpdateListener? = null
    /**
     * Kept so that a callback set before onViewCreated reaches the behavior created there.
     */
    private var mBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var mBehavior: BottomSheetBehavior<View>? = null
    private var mSubscription: Subscription? = null

    protected abstract fun requestComments(): Observable<List<DynamicCommentBean>>

    fun setOnCommentHideListener(onCommentHideListener: OnCommentHideListener) {
        mOnCommentHideListener = onCommentHideListener
    }

    fun setOnCommentCountUpdateListener(onCommentCountUpdateListener: OnCommentCountUpdateListener) {
        mOnCommentCountUpdateListener = onCommentCountUpdateListener
    }

    fun setBottomSheetCallback(bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback?) {
        mBottomSheetCallback = bottomSheetCallback
        // Before the view exists mBehavior is null, so only the field is set.
        mBehavior?.setBottomSheetCallback(bottomSheetCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val behavior = BottomSheetBehavior.from(view.findViewById<View>(R.id.lv_comment))
        behavior.setBottomSheetCallback(mBottomSheetCallback)
        // The sheet opens fully as soon as its view is created.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        mBehavior = behavior
        refreshComments()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            onPanelShown()
        }
    }

    fun refreshComments() {
        // Cancels the earlier load, so an older answer cannot replace newer comments.
        mSubscription?.unsubscribe()
        mSubscription = requestComments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<List<DynamicCommentBean>>() {
                    override fun onSuccess(data: List<DynamicCommentBean>) {
                        // Each comment is shown by its body text alone, and the listener gets the
                        // full count.
                        showComments(data.map { it.body })
                        mOnCommentCountUpdateListener?.onCommentCountUpdate(data.size)
                    }
                })
    }

    protected fun showComments(comments: List<String>) {
        // Each call swaps in a new adapter over the given list.
        view!!.findViewById<ListView>(R.id.lv_comment).adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, comments)
    }

    fun onPanelShown() {
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun onPanelHidden() {
        mOnCommentHideListener?.onCommentHide()
    }

    override fun onDestroyView() {
        // Unsubscribed first, so a late answer does not reach showComments after the view is gone,
        // where view!! would throw.
        mSubscription?.unsubscribe()
        super.onDestroyView()
    }
}
