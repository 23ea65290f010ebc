/*
 * Base presenter that holds its view and its Rx subscriptions. Dagger builds it, injects
 * mApplication, and then calls setupListeners, which hands the presenter to the view.
 * addSubscription collects work that onDestroy cancels all together, along with the EventBus
 * registration when useEventBus is true.
 */
package com.evratix.common.mvp;

import android.app.Application;

import com.evratix.common.mvp.i.IBasePresenter;
import com.evratix.common.mvp.i.IBaseView;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mRootView;
    @Inject
    protected Application mApplication;
    /**
     * After onDestroy unsubscribes it, any subscription added later is unsubscribed at once.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(V rootView) {
        mRootView = rootView;
    }

    /**
     * Dagger calls this once the presenter is built: the view gets its presenter here.
     */
    @Inject
    @SuppressWarnings("unchecked")
    void setupListeners() {
        mRootView.setPresenter(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Read both at registration and at unregistration, so an override must return the same value
     * each time.
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mCompositeSubscription.unsubscribe();
    }
}
