// Stand-in for the Banner library's Banner view (com.youth.banner 1.4), which no registry serves.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of images, one shown at a time, turning by themselves every delay; a dot a page marks the
 * one shown, a title may go with it, and a tap on it goes to the listener with its position.
 * Styles: 1 dots, 3 number and title, 4 and 5 dots and title; gravity of the dots: 5 left,
 * 6 centre, 7 right.
 */
public class Banner extends FrameLayout {

    public List<ImageView> indicatorImages = new ArrayList<>();
    private final ImageView mPage;
    private final TextView mTitle;
    private final LinearLayout mIndicator;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mImages.isEmpty()) {
                show((mCurrent + 1) % mImages.size());
            }
            postDelayed(this, mDelayTime);
        }
    };
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private int mCurrent;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPage = new ImageView(context);
        mPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPage.setOnClickListener(v -> {
            if (mListener != null && !mImages.isEmpty()) {
                mListener.OnBannerClick(mCurrent);
            }
        });
        addView(mPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setImages(List<Object> images) {
        mImages = images;
    }

    public void setBannerTitles(List<String> titles) {
        mTitles = titles;
    }

    public void setIndicatorGravity(int gravity) {
        mIndicator.setGravity(gravity == 5 ? Gravity.START : gravity == 7 ? Gravity.END : Gravity.CENTER);
    }

    public void setBannerStyle(int style) {
        mIndicator.setVisibility(style == 1 || style >= 4 ? VISIBLE : GONE);
        mTitle.setVisibility(style >= 3 ? VISIBLE : GONE);
    }

    public void setTitleTextSize(int textSize) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    public void start() {
        update(mImages, mTitles);
        startAutoPlay();
    }

    public void update(List<?> images, List<String> titles) {
        mImages = images;
        mTitles = titles;
        mIndicator.removeAllViews();
        indicatorImages.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(getContext());
            mIndicator.addView(dot, 24, 24);
            indicatorImages.add(dot);
        }
        if (!images.isEmpty()) {
            show(0);
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(mTurn, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mTurn);
    }

    private void show(int position) {
        mCurrent = position;
        mImageLoader.displayImage(getContext(), mImages.get(position), mPage);
        mTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
        for (int i = 0; i < indicatorImages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            indicatorImages.get(i).setImageDrawable(dot);
        }
    }
}
