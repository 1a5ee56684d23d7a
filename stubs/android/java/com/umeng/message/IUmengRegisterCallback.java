package com.umeng.message;

/**
 * Stand-in for the push service's registration callback (the push SDK is not served).
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
