package com.evratix.baseproject.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.trycatch.mysnackbar.Prompt;

import org.simple.eventbus.EventBus;

/**
 * A page: its body layout, set up in initView and initData once made, its presenter, snack
 * messages and tip popups.
 */
public abstract class TSFragment<P extends IBasePresenter> extends RxFragment implements IBaseView<P> {

    protected Activity mActivity;
    protected P mPresenter;
    protected RxPermissions mRxPermissions;
    private Snackbar mSnackbar;
    private ActionPopupWindow mTipPopupWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        if (usePermisson()) {
            mRxPermissions = new RxPermissions(mActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getBodyLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    protected abstract int getBodyLayoutId();

    protected abstract void initView(View rootView);

    protected void initData() {
    }

    protected boolean setUseSatusbar() {
        return false;
    }

    protected boolean setUseStatusView() {
        return false;
    }

    protected boolean setUseRewardSuccessView() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean usePermisson() {
        return false;
    }

    protected void setLeftClick() {
        mActivity.finish();
    }

    // The base page has no toolbar: a page that draws one sets its images.
    protected void setToolBarLeftImage(int resImg) {
    }

    protected void setToolBarLeftImage(int resImg, int color) {
    }

    protected void setToolBarRightImage(int resImg) {
    }

    protected void setToolBarRightImage(int resImg, int color) {
    }

    protected void setToolBarRightLeftImage(int resImg) {
    }

    protected void setToolBarRightLeftImage(int resImg, int color) {
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    protected int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void showSnackSuccessMessage(String message) {
        showSnack(Prompt.SUCCESS, message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showSnackErrorMessage(String message) {
        showSnack(Prompt.ERROR, message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showSnackWarningMessage(String message) {
        showSnack(Prompt.WARNING, message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showSnackLoadingMessage(String message) {
        showSnack(null, message, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void dismissSnackBar() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    private void showSnack(Prompt prompt, String message, int duration) {
        dismissSnackBar();
        mSnackbar = Snackbar.make(getView(), message, duration).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (event == DISMISS_EVENT_TIMEOUT) {
                    snackViewDismissWhenTimeOut(prompt, message);
                }
            }
        });
        mSnackbar.show();
    }

    protected void snackViewDismissWhenTimeOut(Prompt prompt, String message) {
    }

    protected void showDeleteTipPopupWindow(String tipStr, ActionPopupWindow.ItemClickListener onSureClickListener, boolean isOutsideTouch) {
        showTipPopupWindow(ActionPopupWindow.builder()
                .item2Str(getString(R.string.delete))
                .item2ClickListener(() -> {
                    mTipPopupWindow.hide();
                    onSureClickListener.onItemClicked();
                }), tipStr, R.string.cancel);
        mTipPopupWindow.setOutsideTouchable(isOutsideTouch);
    }

    protected void showAuditTipPopupWindow(String tipStr) {
        showTipPopupWindow(ActionPopupWindow.builder(), tipStr, R.string.i_know);
    }

    private void showTipPopupWindow(ActionPopupWindow.Builder builder, String tipStr, int bottomStr) {
        dismissPop(mTipPopupWindow);
        mTipPopupWindow = builder.with(mActivity)
                .item1Str(tipStr)
                .bottomStr(getString(bottomStr))
                .bottomClickListener(() -> mTipPopupWindow.hide())
                .build();
        mTipPopupWindow.show();
    }

    protected void dismissPop(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
