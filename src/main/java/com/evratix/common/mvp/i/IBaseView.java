/*
 * What a presenter may call on its view: set its presenter, show or clear snack messages, and get
 * the current activity.
 */
package com.evratix.common.mvp.i;

import android.app.Activity;

public interface IBaseView<P> {

    void setPresenter(P presenter);

    void showSnackSuccessMessage(String message);

    void showSnackErrorMessage(String message);

    void showSnackWarningMessage(String message);

    void showSnackLoadingMessage(String message);

    void dismissSnackBar();

    Activity getCurrentActivity();
}
