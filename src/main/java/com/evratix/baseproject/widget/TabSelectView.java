/*
 * Builds its layout in code: a horizontal bar holding the left image and a weighted row of tabs,
 * with a one-pixel divider below. The setters only store settings, and initTabView reads them when
 * it makes one TextView per title, so the setters must come first. Selection comes from the
 * ViewPager: a page-change listener and a posted first call both run select, which recolours every
 * tab and draws the line as a bottom compound drawable.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evratix.thinksnsplus.R;

import java.util.List;

/**
 * The tabs of a ViewPager, the current one marked by a line under its title (as wide as the title,
 * or in MODE_MATCH_EDGE as the tab); in adjust mode the tabs share the width. A left image, where
 * set, runs the left click listener.
 */
public class TabSelectView extends LinearLayout {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    public interface TabLeftRightClickListener {
        void buttonClick();
    }

    private final ImageView mLeftImage;
    private final LinearLayout mTabs;
    private final View mDivider;
    /**
     * A dimension resource id resolved in initTabView, not a pixel size.
     */
    private int mTabTextSize = R.dimen.size_content;
    /**
     * Horizontal padding of each tab; in MODE_MATCH_EDGE the line is the tab width less this on
     * both sides.
     */
    private int mXOffset;
    /**
     * Top padding of each tab, and also the gap between its text and the line.
     */
    private int mYOffset;
    /**
     * Line height in pixels; the default of 0 draws no visible line.
     */
    private int mLineHeight;
    private int mTabSpacingStart;
    private int mIndicatorMode;
    private boolean mAdjustMode;

    public TabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mLeftImage = new ImageView(context);
        bar.addView(mLeftImage);
        mTabs = new LinearLayout(context);
        // Width 0 with weight 1 lets the tab row take all the width the left image leaves.
        bar.addView(mTabs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        mDivider = new View(context);
        mDivider.setBackgroundResource(R.color.normal_for_disable_button_b3_text);
        // One pixel high and as wide as the view.
        addView(mDivider, LayoutParams.MATCH_PARENT, 1);
    }

    public void setXOffset(int xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public int getTabTextSize() {
        return mTabTextSize;
    }

    public void setTabTextSize(int tabTextSize) {
        mTabTextSize = tabTextSize;
    }

    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDefaultTabLinehegiht(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setTabSpacingStart(int tabSpacingStart) {
        mTabSpacingStart = tabSpacingStart;
    }

    public void setIndicatorMode(int indicatorMode) {
        mIndicatorMode = indicatorMode;
    }

    public void setLeftClickListener(Fragment fragment, TabLeftRightClickListener listener) {
        mLeftImage.setOnClickListener(v -> listener.buttonClick());
    }

    public void setLeftImg(int resImg) {
        mLeftImage.setImageResource(resImg);
        // Resource 0 hides the image, so the tab row takes its width.
        mLeftImage.setVisibility(resImg == 0 ? GONE : VISIBLE);
    }

    public void initTabView(ViewPager viewPager, List<String> titles) {
        // Clearing first makes a later call replace the titles instead of appending to them.
        mTabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            // mTabTextSize is a resource id; getDimension turns it into pixels, hence
            // COMPLEX_UNIT_PX.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mTabTextSize));
            // No bottom padding: the line sits just under the text, mYOffset away through the
            // compound drawable padding.
            tab.setPadding(mXOffset, mYOffset, mXOffset, 0);
            tab.setCompoundDrawablePadding(mYOffset);
            // Copied to an effectively final local so the lambda captures this tab's index.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // In adjust mode the tabs share the row equally; otherwise each tab is as wide as its
            // text plus padding.
            LayoutParams params = mAdjustMode ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the first tab gets the start spacing, and the tabs after it sit side by side.
            params.leftMargin = i == 0 ? mTabSpacingStart : 0;
            mTabs.addView(tab, params);
        }
        // Keeps the marked tab in step whether the page changes by swipe or by a tab click.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Posted so it runs after layout, because select reads tab.getWidth(), which is 0 before
        // measuring.
        post(() -> select(viewPager.getCurrentItem()));
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            // The other tabs get null, which clears a line left from an earlier selection.
            ColorDrawable line = null;
            if (i == position) {
                line = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.black));
                // In MODE_MATCH_EDGE a 200 px tab with mXOffset 16 gets a 168 px line; in other
                // modes the line is the measured text width.
                int width = mIndicatorMode == MODE_MATCH_EDGE ? tab.getWidth() - 2 * mXOffset : (int) tab.getPaint().measureText(tab.getText().toString());
                line.setBounds(0, 0, width, mLineHeight);
            }
            // The selected tab is black and the others use the divider's colour.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.black : R.color.normal_for_disable_button_b3_text));
            // setCompoundDrawables keeps the bounds set above rather than the drawable's intrinsic
            // size.
            tab.setCompoundDrawables(null, null, null, line);
        }
    }
}
