/*
 * Hosts one fragment as the whole content of an activity. onCreate may set the window full screen
 * before super.onCreate and may lay the decor view out under the system bars after it. It then
 * asks the subclass for the fragment, runs componentInject, and adds the fragment to
 * android.R.id.content.
 */
package com.evratix.baseproject.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * An activity that holds one fragment, its page, which fills the content; a page with a
 * presenter gets it in componentInject.
 */
public abstract class TSActivity extends AppCompatActivity {

    protected Fragment mContanierFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (useWindowFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while the
        // bar stays shown.
        if (useViewFullScreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mContanierFragment = getFragment();
        // Runs after getFragment, so mContanierFragment already exists for injection, and before
        // the transaction, so the presenter can reach the page before its view is made.
        componentInject();
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, mContanierFragment)
                .commit();
    }

    protected abstract Fragment getFragment();

    protected abstract void componentInject();

    public boolean useViewFullScreen() {
        return false;
    }

    public boolean useWindowFullScreen() {
        return false;
    }
}
