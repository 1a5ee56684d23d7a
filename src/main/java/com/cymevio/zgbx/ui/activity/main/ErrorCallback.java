/*
 * Adapts an RxJava one-argument action to MainActivity: each call casts the emitted value to
 * Throwable and passes it to showNetworkError.
 */
package com.cymevio.zgbx.ui.activity.main;

final class ErrorCallback implements rx.functions.Action1 {
    private final MainActivity activity;

    private ErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MainActivity activity) {
        return new ErrorCallback(activity);
    }

    @Override
    public void call(Object error) {
        activity.showNetworkError((Throwable) error);
    }
}
