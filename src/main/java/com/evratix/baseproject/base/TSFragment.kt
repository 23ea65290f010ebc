/*
 * Base for a page fragment that is also the view of a presenter, driven by the fragment lifecycle.
 * onAttach keeps the activity and builds RxPermissions when usePermisson is true. onViewCreated
 * registers with EventBus when useEventBus is true, then calls initView and initData.
 * onDestroyView undoes that registration, destroys the presenter if one was set, and dismisses the
 * tip popup. Snack messages replace each other through one Snackbar field, and tip popups replace
 * each other through one ActionPopupWindow field.
 */
package com.evratix.baseproject.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow
import com.evratix.common.mvp.i.IBasePresenter
import com.evratix.common.mvp.i.IBaseView
import com.evratix.thinksnsplus.R
import com.tbruyelle.rxpermissions.RxPermissions
import com.trello.rxlifecycle.components.support.RxFragment
import com.trycatch.mysnackbar.Prompt
import org.simple.eventbus.EventBus

/**
 * A page: its body layout, set up in initView and initData once made, its presenter, snack
 * messages and tip popups.
 */
abstract class TSFragment<P : IBasePresenter> : RxFragment(), IBaseView<P> {

    /**
     * Set in onAttach; being lateinit, reading it before then throws.
     */
    protected lateinit var mActivity: Activity
    /**
     * Set only through setPresenter; onDestroyView checks isInitialized, so a page without a
     * presenter skips onDestroy.
     */
    protected lateinit var mPresenter: P
    /**
     * Built only when usePermisson returns true; otherwise touching it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mRxPermissions: RxPermissions
    private var mSnackbar: Snackbar? = null
    private var mTipPopupWindow: ActionPopupWindow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity!!
        if (usePermisson()) {
            mRxPermissions = RxPermissions(mActivity)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getBodyLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initView(view)
        initData()
    }

    override fun onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        // A presenter is here only if setPresenter ran, as BasePresenter.setupListeners does after
        // injection.
        if (::mPresenter.isInitialized) {
            mPresenter.onDestroy()
        }
        dismissPop(mTipPopupWindow)
        super.onDestroyView()
    }

    protected abstract fun getBodyLayoutId(): Int

    protected abstract fun initView(rootView: View)

    protected open fun initData() {}

    /**
     * Feature switches a subclass overrides; each is false here, and only useEventBus and
     * usePermisson are read in this class.
     */
    protected open fun setUseSatusbar() = false

    protected open fun setUseStatusView() = false

    protected open fun setUseRewardSuccessView() = false

    protected open fun useEventBus() = false

    protected open fun usePermisson() = false

    /**
     * Finishes the hosting activity; a page overrides this to handle the toolbar's left click
     * differently.
     */
    protected open fun setLeftClick() = mActivity.finish()

    // The base page has no toolbar: a page that draws one sets its images.
    protected open fun setToolBarLeftImage(resImg: Int) {}

    protected open fun setToolBarLeftImage(resImg: Int, color: Int) {}

    protected open fun setToolBarRightImage(resImg: Int) {}

    protected open fun setToolBarRightImage(resImg: Int, color: Int) {}

    protected open fun setToolBarRightLeftImage(resImg: Int) {}

    protected open fun setToolBarRightLeftImage(resImg: Int, color: Int) {}

    /**
     * Called by the presenter during its injected setup, not by the page.
     */
    override fun setPresenter(presenter: P) {
        mPresenter = presenter
    }

    override fun getCurrentActivity(): Activity? = activity

    /**
     * context!! throws when the fragment is not attached.
     */
    protected fun getColor(colorRes: Int) = ContextCompat.getColor(context!!, colorRes)

    override fun showSnackSuccessMessage(message: String?) = showSnack(Prompt.SUCCESS, message, Snackbar.LENGTH_SHORT)

    override fun showSnackErrorMessage(message: String?) = showSnack(Prompt.ERROR, message, Snackbar.LENGTH_SHORT)

    override fun showSnackWarningMessage(message: String?) = showSnack(Prompt.WARNING, message, Snackbar.LENGTH_SHORT)

    // Stays until another message or dismissSnackBar.
    override fun showSnackLoadingMessage(message: String?) = showSnack(null, message, Snackbar.LENGTH_INDEFINITE)

    override fun dismissSnackBar() {
        mSnackbar?.dismiss()
    }

    private fun showSnack(prompt: Prompt?, message: String?, duration: Int) {
        // The earlier snackbar is dismissed first, so a new message replaces the old one rather
        // than queueing behind it.
        dismissSnackBar()
        // A null message shows as empty text; view!! means this works only while the fragment has
        // a view.
        mSnackbar = Snackbar.make(view!!, message.orEmpty(), duration).addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                // Only a timed-out typed message reaches snackViewDismissWhenTimeOut: the loading
                // message has a null prompt and never times out, and a dismiss by dismissSnackBar
                // or by a newer message arrives with a different event.
                if (event == DISMISS_EVENT_TIMEOUT && prompt != null) {
                    snackViewDismissWhenTimeOut(prompt, message.orEmpty())
                }
            }
        })
        mSnackbar!!.show()
    }

    /**
     * A message was shown for its whole time.
     */
    protected open fun snackViewDismissWhenTimeOut(prompt: Prompt, message: String) {}

    /**
     * Asks before a delete; the delete item runs the listener.
     */
    protected fun showDeleteTipPopupWindow(tipStr: String, onSureClickListener: ActionPopupWindow.ItemClickListener, isOutsideTouch: Boolean) {
        showTipPopupWindow(ActionPopupWindow.builder().item2Str(getString(R.string.delete)).item2ClickListener {
            // mTipPopupWindow is read at click time, so it is the popup that showTipPopupWindow
            // just built and showed.
            mTipPopupWindow!!.hide()
            onSureClickListener.onItemClicked()
        }, tipStr, R.string.cancel)
        // Set after showTipPopupWindow returns, so it applies to the popup just built and shown.
        mTipPopupWindow!!.isOutsideTouchable = isOutsideTouch
    }

    /**
     * Only the tip and a bottom item labelled i_know, which hides the popup.
     */
    protected fun showAuditTipPopupWindow(tipStr: String) = showTipPopupWindow(ActionPopupWindow.builder(), tipStr, R.string.i_know)

    private fun showTipPopupWindow(builder: ActionPopupWindow.Builder, tipStr: String, bottomStr: Int) {
        // A popup still showing from an earlier call is dismissed before the field is replaced.
        dismissPop(mTipPopupWindow)
        // Slot 1 holds the tip and the bottom slot holds the closing action; with the delete
        // builder, slot 2 is the delete action. bottomStr is a string resource id that becomes
        // text here.
        mTipPopupWindow = builder.with(mActivity).item1Str(tipStr).bottomStr(getString(bottomStr)).bottomClickListener { mTipPopupWindow!!.hide() }.build()
        mTipPopupWindow!!.show()
    }

    /**
     * Does nothing for null or for a popup that is not showing.
     */
    protected fun dismissPop(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }
}
