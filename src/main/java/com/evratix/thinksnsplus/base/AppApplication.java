/*
 * The application stores itself in a static field in onCreate and then supplies the app context,
 * the Dagger AppComponent and the signed-in user. Each static method reads that field, so onCreate
 * must have run first. The user is deserialized from shared preferences on every call rather than
 * cached, and updateTotalScore writes a changed copy back.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;
import android.content.Context;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.data.beans.AuthBean;

public class AppApplication extends Application {

    /**
     * Where the sign-in keeps the signed-in user (an AuthBean).
     */
    public static final String SHAREPREFERENCE_CURRENT_LOGIN = "current_login";

    private static AppApplication sApplication;
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        mAppComponent = DaggerAppComponent.factory().create(this);
    }

    public static AppComponent getAppComponent() {
        return sApplication.mAppComponent;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static AuthBean getmCurrentLoginAuth() {
        return (AuthBean) SharePreferenceUtils.getObject(sApplication, SHAREPREFERENCE_CURRENT_LOGIN);
    }

    public static long getMyUserIdWithdefault() {
        AuthBean authBean = getmCurrentLoginAuth();
        // -1 stands for no signed-in user.
        return authBean == null ? -1 : authBean.user.user_id;
    }

    public static AuthBean getMyUserIdWithdefaultWithoutGoldName() {
        return getmCurrentLoginAuth();
    }

    public static void updateTotalScore(int change) {
        AuthBean authBean = getmCurrentLoginAuth();
        // Requires a signed-in user; with none, authBean is null and this throws.
        authBean.user.currency.sum += change;
        // The change lasts only once saved back, because each read builds a new object: a sum of
        // 100 with a change of -30 saves 70.
        SharePreferenceUtils.saveObject(sApplication, SHAREPREFERENCE_CURRENT_LOGIN, authBean);
    }
}
