package com.cymevio.zgbx.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in: the app's update check and the APK it offers, and WeChat login:
 * a plain stand-in for WeChat's sign-in service (a user's consent gives a one-time code, the code
 * gives an access token, openid and unionid) and the backend's login with that token.
 */
public class UpdateRoutes {
    /** The WeChat login's authorizedtypeid (WXEntryActivity.WEIXIN_TYPE_ID). */
    static final String WEIXIN_TYPE_ID = "2";

    /** The newest version offered, and the oldest one still allowed to run. */
    public String latestVersion = "1.0.0";
    public String oldestVersion = "1.0.0";
    public String latestVersionInfo = "1. 修复已知问题";
    /** A made-up APK body. */
    public byte[] apk = new byte[200 * 1024];

    /** The app registered with the sign-in service. */
    public String weixinAppId = "wx_app_id";
    public String weixinAppSecret = "wx_app_secret";
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>();

    static UpdateRoutes install(BackendServer server) {
        UpdateRoutes update = new UpdateRoutes();
        new Random(7).nextBytes(update.apk);
        server.route("POST", "/users/validateversion", r -> update.checkVersion(server, r.jsonString("version")));
        server.route("GET", "/apk/{name}", r -> {
            synchronized (update) {
                return r.var("name").equals(update.apkName()) ? new BackendServer.Raw(200, "application/vnd.android.package-archive", update.apk)
                        : new BackendServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.route("GET", "/sns/oauth2/access_token", r -> update.accessToken(r.query("appid"), r.query("secret"),
                r.query("code"), r.query("grant_type")));
        server.route("POST", "/users/authorizedlogin/v2/{typeid}/{openid}/{unionid}",
                r -> update.weixinLogin(server.accounts, r));
        return update;
    }

    private synchronized Object checkVersion(BackendServer server, String version) {
        if (version == null || version.isEmpty()) return BackendServer.error("version为空");
        JsonObject tag = new JsonObject();
        tag.addProperty("isLatest", String.valueOf(compare(version, latestVersion) >= 0));
        tag.addProperty("isTooOld", String.valueOf(compare(version, oldestVersion) < 0));
        tag.addProperty("forceUpdateTip", "当前版本过旧，请更新到 v" + latestVersion + " 后使用");
        tag.addProperty("latestVersionInfo", latestVersionInfo);
        tag.addProperty("version", latestVersion);
        tag.addProperty("size", String.format("%.2fM", apk.length / 1048576.0));
        tag.addProperty("url", server.baseUrl() + "/apk/" + apkName());
        return BackendServer.ok("tag", tag);
    }

    private String apkName() {
        return "iceWorlds-" + latestVersion + ".apk";
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The WeChat user agrees to sign in to the app: the code WeChat hands the app, good once. */
    public synchronized String authorize(String weixinUser) {
        String code = UUID.randomUUID().toString().replace("-", "");
        // Codes stay in this map until they are used, with no time limit; WeChat lets an unused
        // code lapse a few minutes after it is issued.
        codes.put(code, weixinUser);
        return code;
    }

    private synchronized JsonObject accessToken(String appid, String secret, String code, String grantType) {
        if (!weixinAppId.equals(appid)) return weixinError(40013, "invalid appid");
        if (!weixinAppSecret.equals(secret)) return weixinError(40125, "invalid appsecret");
        if (!"authorization_code".equals(grantType)) return weixinError(40002, "invalid grant_type");
        String user = code == null ? null : codes.remove(code);
        if (user == null) return weixinError(40029, "invalid code");
        String openid = "o" + UUID.nameUUIDFromBytes((appid + ":" + user).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String unionid = "u" + UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String token = Accounts.newToken();
        // The token stays valid for as long as this object lives, although the reply below states
        // expires_in 7200; WeChat's access tokens stop working after that many seconds.
        accessTokens.put(token, new String[]{openid, unionid});
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("expires_in", 7200);
        // This refresh token is never stored, and no route here accepts it, unlike WeChat, which
        // takes a refresh token for a new access token.
        reply.addProperty("refresh_token", Accounts.newToken());
        reply.addProperty("openid", openid);
        reply.addProperty("unionid", unionid);
        reply.addProperty("scope", "snsapi_userinfo");
        return reply;
    }

    private static JsonObject weixinError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        return reply;
    }

    /** Logs in the account of that WeChat user, made on its first login. */
    private Object weixinLogin(Accounts accounts, BackendServer.Request r) {
        if (!WEIXIN_TYPE_ID.equals(r.var("typeid"))) return BackendServer.error("不支持的登录方式");
        String[] owner;
        synchronized (this) {
            owner = accessTokens.get(r.jsonString("accesstoken"));
        }
        if (owner == null || !owner[0].equals(r.var("openid")) || !owner[1].equals(r.var("unionid"))) {
            return BackendServer.error("微信授权已失效，请重新登录");
        }
        Accounts.Account account = null;
        synchronized (accounts) {
            for (Accounts.Account a : accounts.all) {
                if (owner[1].equals(a.unionid)) account = a;
            }
            if (account == null) {
                account = accounts.create(null, null);
                account.unionid = owner[1];
            }
        }
        JsonObject tag = CoreRoutes.loginTag(account);
        tag.addProperty("authorizedtypeid", WEIXIN_TYPE_ID);
        return BackendServer.ok("tag", tag);
    }
}
