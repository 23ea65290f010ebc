/*
 * Hosts a TrimmerFragment full screen and offers three static launchers. They pack a video path or
 * VideoInfo, plus optional topic, question topic and goods beans, into the intent extras. The
 * fragment is built from those same extras, and later intents delivered to a running instance are
 * forwarded to it.
 */
package com.evratix.thinksnsplus.modules.shortvideo.clipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.data.beans.CircleListBean;
import com.evratix.thinksnsplus.data.beans.qatopic.QATopicListBean;
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean;
import com.fenrerix.shortvideo.media.VideoInfo;

public class TrimmerActivity extends TSActivity {


    @Override
    protected Fragment getFragment() {
        return createTrimmerFragment();
    }

    /**
     * Does nothing when path is null or empty, so the caller gets no sign that the screen did not
     * open.
     */
    public static void startWithPath(Context context, String path) {

        if (!TextUtils.isEmpty(path)){
            Bundle mBundle = new Bundle();
            mBundle.putString("path", path);
            Intent intent = new Intent(context, TrimmerActivity.class);
            intent.putExtras(mBundle);
            context.startActivity(intent);
        }
    }

    /**
     * Opens only when info is non-null and has a non-empty path; topic, qa and circleGoodsBean may
     * be null and are then stored under their keys as null.
     */
    public static void startWithVideoAndBeans(Context context, VideoInfo info, CircleListBean topic, QATopicListBean qa,GoodsBean circleGoodsBean) {

        if (info!=null&&!TextUtils.isEmpty( info.getPath())){
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("video", info);
            mBundle.putParcelable("topic",topic);
            mBundle.putParcelable("qa_topic",qa);
            mBundle.putParcelable("bundle_goods_bean",circleGoodsBean);
            Intent intent = new Intent(context, TrimmerActivity.class);
            intent.putExtras(mBundle);
            context.startActivity(intent);
        }
    }

    /**
     * A null info throws NullPointerException on getPath; the path is stored both as a plain
     * string and inside the VideoInfo.
     */
    public static void startWithVideo(Context context, VideoInfo info) {

        Bundle mBundle = new Bundle();
        mBundle.putString("path", info.getPath());
        mBundle.putParcelable("video", info);
        Intent intent = new Intent(context, TrimmerActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void componentInject() {
    }

    @Override
    public boolean useViewFullScreen() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a TrimmerFragment receives the new intent; any other container fragment ignores it.
        if (mContanierFragment instanceof TrimmerFragment) {
            ((TrimmerFragment)mContanierFragment).handleNewIntent(intent);
        }
    }

    @Override
    public boolean useWindowFullScreen() {
        return true;
    }

    /**
     * 根据传过来的参数实例化fragment
     *
     * @return fragment
     */
    protected TrimmerFragment createTrimmerFragment() {
        // getExtras returns null when the intent carried no extras.
        return TrimmerFragment.newInstance(getIntent().getExtras());
    }


}
