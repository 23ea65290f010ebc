package com.evratix.thinksnsplus.base;

import org.json.JSONObject;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * A server call's subscriber: a result goes to onSuccess, an error answer of the server to
 * onFailure with its message and status, any other error to onException.
 */
public abstract class BaseSubscribeForV2<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        if (!(e instanceof HttpException)) {
            onException(e);
            return;
        }
        HttpException httpException = (HttpException) e;
        String message;
        try {
            message = new JSONObject(httpException.response().errorBody().string()).getString("message");
        } catch (Exception bodyWithoutMessage) {
            message = httpException.message();
        }
        onFailure(message, httpException.code());
    }

    protected abstract void onSuccess(T data);

    protected void onFailure(String message, int code) {
    }

    protected void onException(Throwable throwable) {
    }
}
