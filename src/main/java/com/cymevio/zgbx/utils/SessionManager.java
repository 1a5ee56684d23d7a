/*
 * Holds the logged-in user in memory and mirrors its id, token and login type in the private
 * "session" preferences file. init must run first: it opens the file and restores the user when a
 * token key is stored, and until it runs the nickname methods do nothing. login writes the three
 * fields, and logout clears both memory and the whole file. isLoggedIn needs both a token and a
 * user id.
 */
package com.cymevio.zgbx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.LoginUser;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The logged-in session: the user id, token and login type, kept in SharedPreferences.
 */
public class SessionManager {
    private static SessionManager instance;
    private SharedPreferences preferences;
    private LoginUser loginUser;

    /**
     * Created on first call and synchronized, so two threads cannot make two instances; init is a
     * separate call.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        // Only the token key decides whether a user is restored; other fields that are missing
        // come back null, which isLoggedIn rejects.
        if (preferences.contains("token")) {
            loginUser = new LoginUser();
            loginUser.unionuserid = preferences.getString("unionuserid", null);
            loginUser.token = preferences.getString("token", null);
            loginUser.authorizedtypeid = preferences.getString("authorizedtypeid", null);
        } else {
            loginUser = null;
        }
    }

    public boolean isLoggedIn() {
        return loginUser != null && !EmptyUtils.isEmpty(loginUser.token) && !EmptyUtils.isEmpty(loginUser.unionuserid);
    }

    public String getUnionUserId() {
        return isLoggedIn() ? loginUser.unionuserid : null;
    }

    public String getNickName() {
        return preferences == null ? "" : preferences.getString("nickName", "");
    }

    public void setNickName(String nickName) {
        if (preferences != null) {
            preferences.edit().putString("nickName", nickName).apply();
        }
    }

    public void login(LoginUser user) {
        if (user == null) {
            return;
        }
        // Memory is set at once while apply writes in the background, so isLoggedIn is true
        // straight away. Needs init first, as preferences is used here without a check.
        loginUser = user;
        preferences.edit()
                .putString("unionuserid", user.unionuserid)
                .putString("token", user.token)
                .putString("authorizedtypeid", user.authorizedtypeid)
                .apply();
    }

    public void logout() {
        loginUser = null;
        if (preferences != null) {
            // clear removes every key in the file, the nickname included.
            preferences.edit().clear().apply();
        }
    }

    public LoginUser getLoginUserOrNew() {
        // A new LoginUser is not kept, so changes made to it are lost.
        return loginUser != null ? loginUser : new LoginUser();
    }

    public CacheManager.OpenCache getOpenCache() {
        return CacheManager.getInstance().getOpenCache();
    }

    /**
     * Sends the push device token, with the user's id when logged in, to the server.
     */
    public void uploadDeviceToken(LoginUser user) {
        Map<String, String> body = new HashMap<>();
        // The token is read from AppState at call time; user must not be null.
        body.put("deviceToken", AppState.deviceToken);
        body.put("userId", user.unionuserid);
        // Runs on the io scheduler. Success and error are both ignored, so a failed upload is
        // silent and not retried.
        RestClient.getInstance().getUserService().uploadDeviceToken(body)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> { }, throwable -> { });
    }
}
