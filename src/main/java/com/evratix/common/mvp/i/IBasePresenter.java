package com.evratix.common.mvp.i;

public interface IBasePresenter {

    /**
     * Called when the view goes: the presenter stops its work and its events.
     */
    void onDestroy();
}
