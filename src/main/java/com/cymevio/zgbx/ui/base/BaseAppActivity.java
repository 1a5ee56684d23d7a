/*
 * Lighter base activity without the shared title bar. onCreate locks portrait orientation, sets
 * the subclass layout, binds ButterKnife and runs initViews then initData, while pause and resume
 * report the page to analytics. Unlike BaseActivity, it has no toolbar setup, toast, keyboard
 * hiding or exit event.
 */
package com.cymevio.zgbx.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cymevio.zgbx.app.IceWorldsApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseAppActivity extends RxAppCompatActivity {

    /**
     * 获取Layout
     */
    protected abstract int getLayoutId();

    /**
     * 初始化所有控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化所有
     */
    protected final void initAll() {
        // Views are set up before data so that initData can fill them.
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The transition is removed only when the launching intent carried exactly these two
        // flags.
        if (getIntent().getFlags() == (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION)) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume so that the application's current activity follows the screen in
        // front.
        IceWorldsApplication.getInstance().setCurrentActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initAll();

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported under the concrete subclass's simple name, so each screen is counted on its
        // own.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        IceWorldsApplication.getInstance().setCurrentActivity(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
}
