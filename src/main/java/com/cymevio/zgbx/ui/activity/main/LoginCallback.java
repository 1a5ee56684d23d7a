/*
 * Forwards each value given to this RxJava one-argument action to MainActivity.handleLoginResult,
 * cast to LoginEntity, so a value of any other type throws ClassCastException.
 */
package com.cymevio.zgbx.ui.activity.main;

import com.cymevio.zgbx.rest.entity.user.LoginEntity;

final class LoginCallback implements rx.functions.Action1 {
    private final MainActivity activity;

    private LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MainActivity activity) {
        return new LoginCallback(activity);
    }

    @Override
    public void call(Object result) {
        activity.handleLoginResult((LoginEntity) result);
    }
}
