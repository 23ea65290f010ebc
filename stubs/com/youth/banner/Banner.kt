// Stand-in for the Banner library's Banner view (com.youth.banner 1.4), which no registry serves.
package com.youth.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

/**
 * Pages of images shown one at a time, turning every delay; a dot a page marks the one shown, its
 * title may go with it, and a tap on it goes to the listener with its position. Styles: 1 dots,
 * 3 title, 4 and 5 both; dots' gravity: 5 left, 6 centre, 7 right.
 */
class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val indicatorImages = mutableListOf<ImageView>()
    /**
     * A single ImageView shows the current page. Unlike the library's Banner, which pages through
     * a ViewPager the user can swipe, this stub changes page only through update or the timed
     * turn.
     */
    private val mPage = ImageView(context)
    private val mTitle = TextView(context)
    private val mIndicator = LinearLayout(context)
    private val mTurn = object : Runnable {
        override fun run() {
            if (mImages.isNotEmpty()) show((mCurrent + 1) % mImages.size)
            postDelayed(this, mDelayTime.toLong())
        }
    }
    private var mImages: List<Any> = emptyList()
    private var mTitles: List<String> = emptyList()
    private var mImageLoader: ImageLoader? = null
    private var mListener: OnBannerListener? = null
    private var mDelayTime = 2000
    private var mCurrent = 0

    init {
        mPage.scaleType = ImageView.ScaleType.CENTER_CROP
        mPage.setOnClickListener { if (mImages.isNotEmpty()) mListener?.OnBannerClick(mCurrent) }
        addView(mPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mTitle.setTextColor(Color.WHITE)
        addView(mTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(mIndicator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setDelayTime(delayTime: Int) {
        mDelayTime = delayTime
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        mImageLoader = imageLoader
    }

    fun setImages(images: List<Any>) {
        mImages = images
    }

    fun setBannerTitles(titles: List<String>) {
        mTitles = titles
    }

    fun setIndicatorGravity(gravity: Int) {
        mIndicator.gravity = when (gravity) {
            5 -> Gravity.START
            7 -> Gravity.END
            else -> Gravity.CENTER
        }
    }

    fun setBannerStyle(style: Int) {
        mIndicator.visibility = if (style == 1 || style >= 4) VISIBLE else GONE
        mTitle.visibility = if (style >= 3) VISIBLE else GONE
    }

    fun setTitleTextSize(textSize: Int) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    fun setOnBannerListener(listener: OnBannerListener) {
        mListener = listener
    }

    fun start() {
        update(mImages, mTitles)
        startAutoPlay()
    }

    fun update(images: List<Any>, titles: List<String>) {
        mImages = images
        mTitles = titles
        mIndicator.removeAllViews()
        indicatorImages.clear()
        images.forEach { _ -> indicatorImages += ImageView(context).also { mIndicator.addView(it, 24, 24) } }
        if (images.isNotEmpty()) show(0)
    }

    fun startAutoPlay() {
        stopAutoPlay()
        postDelayed(mTurn, mDelayTime.toLong())
    }

    fun stopAutoPlay() {
        removeCallbacks(mTurn)
    }

    private fun show(position: Int) {
        mCurrent = position
        mImageLoader!!.displayImage(context, mImages[position], mPage)
        mTitle.text = mTitles.getOrNull(position)
        indicatorImages.forEachIndexed { i, dot ->
            dot.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.WHITE else Color.GRAY)
            })
        }
    }
}
