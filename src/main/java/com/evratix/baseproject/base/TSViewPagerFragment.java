/*
 * Base for a page whose body is tabs over a ViewPager. Its hooks give the tab settings that
 * TabSelectView takes, such as offsets, line height, adjust mode, indicator mode, spacing and text
 * size, along with the titles and fragments.
 */
package com.evratix.baseproject.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evratix.baseproject.widget.TabSelectView;
import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.thinksnsplus.R;

import java.util.List;

public abstract class TSViewPagerFragment<P extends IBasePresenter> extends TSFragment<P> {

    protected TabSelectView mTsvToolbar;
    protected ViewPager mVpFragment;
    protected TSViewPagerAdapter tsViewPagerAdapter;
    protected List<Fragment> mFragmentList;

    protected int getXOffset() {
        return 0;
    }

    protected int getYOffset() {
        return 0;
    }

    /**
     * Returns an integer resource id, not a height; getDefaultTabLineHeight resolves it.
     */
    protected int setDefaultTabLineHeight() {
        return R.integer.line_height;
    }

    protected int getDefaultTabLineHeight() {
        // Scales the resource value by density: a value of 2 on a 3.0 screen gives 6 px, and the
        // cast truncates any fraction.
        return (int) (getResources().getInteger(setDefaultTabLineHeight()) * getResources().getDisplayMetrics().density);
    }

    protected boolean isAdjustMode() {
        return true;
    }

    protected int getIndicatorMode() {
        return TabSelectView.MODE_WRAP_CONTENT;
    }

    protected int getOffsetPage() {
        return 2;
    }

    protected int tabSpacing() {
        return 0;
    }

    /**
     * A dimension resource id, as TabSelectView.setTabTextSize expects.
     */
    protected int getTabTextSize() {
        return R.dimen.size_content;
    }

    protected abstract List<String> initTitles();

    protected abstract List<Fragment> initFragments();
}
