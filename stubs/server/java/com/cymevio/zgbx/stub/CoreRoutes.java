package com.cymevio.zgbx.stub;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the calls the app's core makes (token checks, device token).
 */
class CoreRoutes {
    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("POST", "/users/validatetoken", r ->
                accounts.byToken(r.token()) != null ? BackendServer.ok() : BackendServer.error("登录已失效，请重新登录"));
        server.route("POST", "/users/tokenlogin", r -> {
            Accounts.Account account = accounts.byToken(r.token());
            return account == null ? BackendServer.error("登录已失效，请重新登录") : BackendServer.ok("tag", loginTag(account));
        });
        server.route("POST", "/users/upload-device", r -> {
            String deviceToken = r.jsonString("deviceToken");
            if (deviceToken == null || deviceToken.isEmpty()) return BackendServer.error("deviceToken为空");
            Accounts.Account account = accounts.byToken(r.token());
            synchronized (accounts) {
                if (account != null) account.deviceToken = deviceToken;
                else accounts.deviceTokens.add(deviceToken);
            }
            return BackendServer.ok();
        });
    }

    /** The tag of a login reply, as LoginUser reads it. */
    static JsonObject loginTag(Accounts.Account account) {
        JsonObject tag = new JsonObject();
        tag.addProperty("unionuserid", account.id);
        tag.addProperty("authorizedtypeid", "1");
        tag.addProperty("token", account.token);
        return tag;
    }
}
