/*
 * What a view needs from its presenter: onDestroy, which TSFragment calls from onDestroyView.
 */
package com.evratix.common.mvp.i;

public interface IBasePresenter {

    void onDestroy();
}
