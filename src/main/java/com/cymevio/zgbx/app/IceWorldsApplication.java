/*
 * Sets up the process once, in onCreate. It publishes the singleton, records a traffic baseline
 * and registers with WxApiManager. It then caches display metrics, sets the default font,
 * initialises SessionManager and starts push registration. The push success callback calls
 * SessionManager, so its init must stay ahead of register. trafficRunnable reuses the baseline
 * taken in onCreate.
 */
package com.cymevio.zgbx.app;

import android.app.Activity;
import android.app.Application;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.orhanobut.logger.Logger;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.wxapi.WxApiManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class IceWorldsApplication extends Application {
    private static IceWorldsApplication instance;
    public static DisplayMetrics displayMetrics;
    /**
     * Created while the application object is constructed on the main thread, so anything posted
     * here runs on the main looper.
     */
    private Handler handler = new Handler();
    private Activity currentActivity;
    private long trafficBaseline;

    public static IceWorldsApplication getInstance() {
        return instance;
    }

    /**
     * The activity must be non-null, because its class name is logged right after it is stored.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        Logger.d(this.currentActivity.getLocalClassName());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to everything initialised below.
        instance = this;
        // The sum of received and sent bytes, which trafficRunnable subtracts from later readings.
        trafficBaseline = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        WxApiManager.getInstance().register(this);

        displayMetrics = getResources().getDisplayMetrics();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/yahei.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        SessionManager.getInstance().init(this);
        Logger.i("分辨率:" + ViewUtils.getScreenWidth(this) + "*" + ViewUtils.getScreenHeight(this) + "屏幕密度：" +
                ViewUtils.getScreenDensity(this));

        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.i("友盟deviceToken : " + deviceToken);
                AppState.deviceToken = deviceToken;
                // The token is stored in AppState before the upload call, which targets the user
                // returned by getLoginUserOrNew.
                SessionManager.getInstance().uploadDeviceToken(SessionManager.getInstance().getLoginUserOrNew());

            }

            @Override
            public void onFailure(String code, String message) {
                Logger.i("友盟deviceToken 失败: " + code + "  " + message);
            }
        });

    }


    // Logs the traffic used since the baseline taken at start, repeating every three seconds
    Runnable trafficRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a baseline of 10,000,000 and a total of 10,524,288 log 524,288 bytes in
            // short form.
            long total = TrafficStats.getTotalRxBytes()
                    + TrafficStats.getTotalTxBytes();
            Logger.d("traffic:%s",
                    Formatter.formatShortFileSize(IceWorldsApplication.getInstance(),
                            total - trafficBaseline));
            // Reposts itself, so once started it keeps running until it is removed from handler.
            handler.postDelayed(this, 3000);
        }
    };
}
