/*
 * Loads posts through the subclass's requestDynamics and shows each as one formatted line. The
 * loaded beans stay in mDynamics, so a tapped row's position maps back to its bean. The listener
 * gets that bean with a callback that writes a new comment count into it and redraws. One load
 * runs at a time, and it is dropped when the view goes.
 */
package com.evratix.thinksnsplus.modules.dynamic.list

import android.os.Bundle
import android.support.v4.app.ListFragment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A list of posts with their comment counts; a tap on one hands it to the OnCommentClickListener,
 * which shows its comments.
 */
abstract class DynamicFragment : ListFragment() {

    interface OnCommentClickListener {
        fun showCommentView(dynamicDetailBean: DynamicDetailBean?, position: Int, onCommentCountUpdateListener: CommentFragment.OnCommentCountUpdateListener)

        fun onButtonMenuShow(isShow: Boolean)
    }

    /**
     * Set by the creator, as in GoodsCommentFragment.newInstance; while it is null, a tap does
     * nothing.
     */
    var mOnCommentClickListener: OnCommentClickListener? = null
    private var mDynamics: List<DynamicDetailBean> = emptyList()
    private var mSubscription: Subscription? = null

    protected abstract fun requestDynamics(): Observable<List<DynamicDetailBean>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the list scroll inside a nested-scrolling parent.
        listView.isNestedScrollingEnabled = true
        loadDynamics()
    }

    fun loadDynamics() {
        // Drops any earlier load, so a slower older answer cannot replace a newer list.
        mSubscription?.unsubscribe()
        mSubscription = requestDynamics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<List<DynamicDetailBean>>() {
                    override fun onSuccess(data: List<DynamicDetailBean>) {
                        mDynamics = data
                        showDynamics()
                    }
                })
    }

    private fun showDynamics() {
        // Builds a new adapter from the whole of mDynamics each time; context!! throws if the
        // fragment is detached.
        listAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1,
                mDynamics.map { getString(R.string.dynamic_comment_count_format, it.feed_content, it.feed_comment_count) })
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val dynamic = mDynamics[position]
        // The callback holds the bean itself, not the position: if a post shows 3 and 4 is
        // reported, that bean's feed_comment_count becomes 4 and every row is formatted again.
        mOnCommentClickListener?.showCommentView(dynamic, position, object : CommentFragment.OnCommentCountUpdateListener {
            override fun onCommentCountUpdate(count: Int) {
                dynamic.feed_comment_count = count
                showDynamics()
            }
        })
    }

    override fun onDestroyView() {
        // Stops a pending load so its result is not drawn into a view that is gone.
        mSubscription?.unsubscribe()
        super.onDestroyView()
    }
}
