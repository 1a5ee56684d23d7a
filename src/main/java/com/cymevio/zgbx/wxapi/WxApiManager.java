/*
 * Holds the app's one WeChat SDK handle and sends login and web page share requests through it.
 * register must run first, because api stays null until then and the request methods call
 * api.sendReq directly; isWxInstalled is the only method that reports a missing handle as false.
 * shareWebpageFromUrl downloads the thumbnail on a new thread and passes it to
 * shareWebpageWithBitmap on that same thread. That method builds the page message, adds the
 * thumbnail as JPEG bytes when there is one, and picks the chat or timeline scene.
 */
package com.cymevio.zgbx.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's link to WeChat through its SDK: registration, login requests and web page shares.
 */
public class WxApiManager {
    /**
     * The same value goes to both createWXAPI and registerApp.
     */
    public static final String APP_ID = "wx_app_id";
    public static final String APP_SECRET = "wx_app_secret";
    private static WxApiManager instance;
    private IWXAPI api;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls still get
     * one object.
     */
    public static synchronized WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    /**
     * Each call replaces the handle, so getApi returns whichever handle was registered last.
     */
    public void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isWxInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    public boolean isWeChatInstalled() {
        return isWxInstalled();
    }

    public void requestLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    /**
     * Fetches the thumbnail off the main thread, then shares the page.
     */
    public void shareWebpageFromUrl(boolean toTimeline, String webUrl, String title, String description, String thumbImageUrl) {
        new Thread(() -> {
            Bitmap thumb = null;
            // Any failure, including a malformed URL or a null thumbImageUrl, is swallowed and
            // leaves thumb null, so the page is still shared, just without a thumbnail.
            try (InputStream in = new URL(thumbImageUrl).openStream()) {
                thumb = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            shareWebpageWithBitmap(toTimeline, webUrl, title, description, thumb);
        }).start();
    }

    public void shareWebpageWithBitmap(boolean toTimeline, String webUrl, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Always scaled to exactly 120x120, whatever the source's aspect ratio, then
            // compressed as JPEG at quality 85 to keep thumbData small.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes each transaction string differ from the last, unless two
        // shares start in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // true sends to the timeline; false sends to a single chat session.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
