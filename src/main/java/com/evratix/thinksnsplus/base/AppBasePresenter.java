/*
 * Presenter base for the app. It adds the injected ServiceManager and UserInfoRepository, plus a
 * system config shared by all presenters through a static field. loadSystemConfig stores each
 * fetched config into that field, so getSystemConfigBean and getGoldName return the latest one
 * once it has arrived.
 */
package com.evratix.thinksnsplus.base;

import com.evratix.common.mvp.BasePresenter;
import com.evratix.common.mvp.i.IBaseView;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.source.remote.ServiceManager;
import com.evratix.thinksnsplus.data.source.repository.UserInfoRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class AppBasePresenter<V extends IBaseView> extends BasePresenter<V> {

    /**
     * The system config as the server gave it last; its defaults until then.
     */
    private static SystemConfigBean sSystemConfigBean = new SystemConfigBean();

    @Inject
    protected ServiceManager mServiceManager;
    @Inject
    protected UserInfoRepository mUserInfoRepository;

    public AppBasePresenter(V rootView) {
        super(rootView);
    }

    public UserInfoRepository getUserInfoRepository() {
        return mUserInfoRepository;
    }

    public SystemConfigBean getSystemConfigBean() {
        return sSystemConfigBean;
    }

    /**
     * Returns the default config's gold_name until loadSystemConfig has delivered a config.
     */
    public String getGoldName() {
        return sSystemConfigBean.gold_name;
    }

    /**
     * Loads the system config from the server; getSystemConfigBean gives it from then on.
     */
    protected Observable<SystemConfigBean> loadSystemConfig() {
        // Nothing is fetched until a caller subscribes; the work runs on the io scheduler, and the
        // config is stored before the subscriber's onNext sees it.
        return mServiceManager.getCommonClient().getSystemConfig()
                .subscribeOn(Schedulers.io())
                .doOnNext(config -> sSystemConfigBean = config);
    }
}
