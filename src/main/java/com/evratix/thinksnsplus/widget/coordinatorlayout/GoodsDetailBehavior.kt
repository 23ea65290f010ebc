/*
 * Extends the app bar's scrolling. An offset listener, added once on the first layout, turns the
 * collapse fraction into toolbar colours. Nested pre-scroll adds up downward drag while the bar is
 * fully open, and the first pixel of a drag shows and starts the spinner and calls onRefreshShow.
 * When the scroll stops, a pull of at least the toolbar height starts a refresh and a shorter one
 * calls stopRefresh. Pulls are ignored from doRefresh until stopRefreshing clears the flag.
 */
package com.evratix.thinksnsplus.widget.coordinatorlayout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.evratix.thinksnsplus.R

/**
 * The goods detail's app bar: pulled down while it is all open, it shows the refresh spinner
 * (iv_goods_detail_refresh) and, let go far enough, asks for a refresh; as it scrolls up the
 * toolbar's colours go from clear to solid.
 */
class GoodsDetailBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs) {

    interface onRefreshChangeListener {
        fun onRefreshShow()

        fun doRefresh()

        fun stopRefresh()

        fun alphaChange(alpha: Float, textColor: Int, backgroundColor: Int, iconColor: Int)
    }

    private var mListener: onRefreshChangeListener? = null
    /**
     * Keeps a listener from being added on every layout pass.
     */
    private var mOffsetListened = false
    private var mRefreshing = false
    private var mPulled = 0
    private val mRefreshDistance = context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)

    fun setOnRefreshChangeListener(listener: onRefreshChangeListener) {
        mListener = listener
    }

    fun stopRefreshing() {
        mRefreshing = false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        if (!mOffsetListened) {
            mOffsetListened = true
            abl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
                val alpha = -offset / appBar.totalScrollRange.toFloat()
                val solid = (alpha * 255).toInt()
                mListener?.alphaChange(alpha, Color.argb(solid, 0, 0, 0), Color.argb(solid, 255, 255, 255),
                        Color.rgb(255 - solid, 255 - solid, 255 - solid))
            })
        }
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy < 0 && child.top == 0 && !mRefreshing) {
            if (mPulled == 0) {
                val spinner = coordinatorLayout.rootView.findViewById<ImageView>(R.id.iv_goods_detail_refresh)
                spinner.visibility = View.VISIBLE
                (spinner.drawable as AnimationDrawable).start()
                mListener?.onRefreshShow()
            }
            // dy is negative when dragging down, so subtracting it adds the pull distance.
            mPulled -= dy
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        if (mPulled >= mRefreshDistance) {
            mRefreshing = true
            mListener?.doRefresh()
        } else if (mPulled > 0) {
            mListener?.stopRefresh()
        }
        // Reset after each gesture, so the next pull shows the spinner again from zero.
        mPulled = 0
    }
}
