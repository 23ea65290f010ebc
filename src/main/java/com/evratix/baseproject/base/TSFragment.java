package com.evratix.baseproject.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * A page: its body layout, its presenter, snack messages and tip popups.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getBodyLayoutId(), container, false);
    }

    /**
     * Runs once the body is made, so the page finds its views here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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

    // The base page has no toolbar of its own: a page that draws one sets its images here.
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

    /**
     * Stays until another message or dismissSnackBar takes its place.
     */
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

    private void showSnack(final Prompt prompt, final String message, int duration) {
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

    /**
     * A message that was shown for its whole time has gone.
     */
    protected void snackViewDismissWhenTimeOut(Prompt prompt, String message) {
    }

    /**
     * Asks before a delete: the delete item runs the listener.
     */
    protected void showDeleteTipPopupWindow(String tipStr, final ActionPopupWindow.ItemClickListener onSureClickListener, boolean isOutsideTouch) {
        dismissPop(mTipPopupWindow);
        mTipPopupWindow = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(tipStr)
                .item2Str(getString(R.string.delete))
                .item2ClickListener(() -> {
                    mTipPopupWindow.hide();
                    onSureClickListener.onItemClicked();
                })
                .bottomStr(getString(R.string.cancel))
                .bottomClickListener(() -> mTipPopupWindow.hide())
                .build();
        mTipPopupWindow.setOutsideTouchable(isOutsideTouch);
        mTipPopupWindow.show();
    }

    protected void showAuditTipPopupWindow(String tipStr) {
        dismissPop(mTipPopupWindow);
        mTipPopupWindow = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(tipStr)
                .bottomStr(getString(R.string.i_know))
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
