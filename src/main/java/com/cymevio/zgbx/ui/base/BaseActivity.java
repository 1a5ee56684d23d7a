/*
 * Base for screens that share a title bar. onCreate locks portrait orientation, sets the subclass
 * layout, looks up the title-bar views, binds ButterKnife, runs initViews then initData, and only
 * then sets up the toolbar. The title-bar setters show or hide the title, left icon, right icons,
 * right text and right layout, and they rely on onCreate having looked those views up. It also
 * reuses one toast and one progress dialog, hides the soft keyboard when a touch lands outside the
 * focused EditText, reports page start and end to analytics, and ends the process on an
 * ExitAppEvent.
 */
package com.cymevio.zgbx.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.common.event.ExitAppEvent;
import com.cymevio.zgbx.app.IceWorldsApplication;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Filled by bindViews; findViewById gives null for any id the current layout lacks.
     */
    TextView titleView, rightTextSecond, rightText;
    ImageView leftIcon, rightIcon, rightIconSecond;
    /**
     * A single toast shared by showToast and showMessage, so a new message updates that toast
     * instead of adding another.
     */
    private Toast toast;
    LinearLayout rightLayout;
    private ProgressDialog progressDialog;
    /**
     * Set only by initToolbar when hasToolbar returns true; otherwise it stays null.
     */
    protected Toolbar toolbar;

    /**
     * Always shows the right layout. The icons and the second text are set only when all three
     * values pass EmptyUtils, and the listeners are set only as a pair, so one missing listener
     * leaves both icons' listeners unchanged.
     */
    public void setRightIconsWithText(int iconRes, String text, int iconResSecond, View.OnClickListener onIconRight, View.OnClickListener onIconRightSecond) {
        rightLayout.setVisibility(View.VISIBLE);

        if (!EmptyUtils.isEmpty(iconRes) && !EmptyUtils.isEmpty(text) && !EmptyUtils.isEmpty(iconResSecond)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIconSecond.setVisibility(View.VISIBLE);
            rightTextSecond.setVisibility(View.VISIBLE);

            rightIcon.setImageResource(iconRes);
            rightIconSecond.setImageResource(iconResSecond);

            rightTextSecond.setText(text);
        }

        if (!EmptyUtils.isEmpty(onIconRight) && !EmptyUtils.isEmpty(onIconRightSecond)) {
            rightIcon.setOnClickListener(onIconRight);
            rightIconSecond.setOnClickListener(onIconRightSecond);
        }
    }

    /**
     * Two-icon variant with no text: the second text view is hidden, and listeners are again
     * attached only as a pair.
     */
    public void setRightIcons(int iconRes, int iconResSecond, View.OnClickListener onIconRight, View.OnClickListener onIconRightSecond) {
        rightLayout.setVisibility(View.VISIBLE);

        if (!EmptyUtils.isEmpty(rightIcon) && !EmptyUtils.isEmpty(iconResSecond)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIconSecond.setVisibility(View.VISIBLE);
            rightTextSecond.setVisibility(View.GONE);

            rightIcon.setImageResource(iconRes);
            rightIconSecond.setImageResource(iconResSecond);
        }

        if (!EmptyUtils.isEmpty(onIconRight) && !EmptyUtils.isEmpty(onIconRightSecond)) {
            rightIcon.setOnClickListener(onIconRight);
            rightIconSecond.setOnClickListener(onIconRightSecond);
        }
    }

    /**
     * Single-icon variant: it shows the first right icon and hides the second icon and its text.
     */
    public void setRightIcon(int iconRes, View.OnClickListener onIconRight) {
        rightLayout.setVisibility(View.VISIBLE);

        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(iconRes);

            rightIconSecond.setVisibility(View.GONE);
            rightTextSecond.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(onIconRight)) {
            rightIcon.setOnClickListener(onIconRight);
        }
    }

    public void setLeftIcon(int iconRes, View.OnClickListener listener, boolean animation) {
        if (!EmptyUtils.isEmpty(leftIcon)) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(iconRes);
        }

        if (!EmptyUtils.isEmpty(listener)) {
            leftIcon.setOnClickListener(listener);
        }

        if (animation) {
            // Half turn from 0 to 180 degrees about the icon's centre, lasting 200 ms. Fill-after
            // is not set, so the icon goes back to its starting angle when the animation ends.
            RotateAnimation rotation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(200);
            leftIcon.setAnimation(rotation);
        }
    }

    public void setRightText(String rightText, View.OnClickListener listener) {
        // Hides the whole right-icon layout so that the plain right text stands alone. An empty
        // text leaves the text view as it was.
        rightLayout.setVisibility(View.GONE);

        if (!EmptyUtils.isEmpty(rightText)) {
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setText(rightText);
        }

        if (!EmptyUtils.isEmpty(listener)) {
            this.rightText.setOnClickListener(listener);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        leftIcon = (ImageView) findViewById(R.id.ivLeft);
        rightIcon = (ImageView) findViewById(R.id.ivRightS);
        rightIconSecond = (ImageView) findViewById(R.id.ivRightSs);
        rightTextSecond = (TextView) findViewById(R.id.tvRightSss);
        rightText = (TextView) findViewById(R.id.tvRight);
        rightLayout = (LinearLayout) findViewById(R.id.lLayoutRight);
    }

    protected void showProgressDialog(boolean cancel, String message) {
        // Created on the first call. Later calls only change cancelability and the message before
        // showing the dialog again.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(cancel);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void setTitleText(String message) {
        // Skipped when EmptyUtils judges the title view empty, for example when the layout has no
        // tvTitle.
        if (!EmptyUtils.isEmpty(titleView)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that inflated views get its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * 获取activity布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 是否包含Toolbar
     */
    protected abstract boolean hasToolbar();

    /**
     * 初始化所有View
     */
    protected abstract void initViews();

    /**
     * 显示Toast
     */
    public void showToast(int resId) {
        // The text is set again on every call, because the toast was built with whatever message
        // came first.
        if (toast == null) toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.setText(resId);
        toast.show();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN so a gesture is tested once. The event is always passed on
        // to super, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is null when nothing has focus. isTouchOutsideEditText then returns false, so
            // getWindowToken is never called on null.
            if (isTouchOutsideEditText(v, ev)) hideKeyboard(v.getWindowToken());
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * show message
     */
    protected void showMessage(String msg) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            if (toast == null) toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }

    /**
     * hide key board
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideRightLayout() {
        rightLayout.setVisibility(View.GONE);
    }

    public void enableRightText() {
        rightText.setEnabled(true);
    }

    public void disableRightText() {
        rightText.setEnabled(false);
    }

    /**
     * check touch location
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // Example: an EditText at (100, 400) that is 300 wide and 80 high spans x 100–400 and
            // y 400–480, so a touch at (250, 500) falls outside and the method returns true. The
            // bounds are strict, so a touch exactly on an edge also counts as outside.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * initializer all
     */
    protected final void initAll() {
        // initViews runs before initData so that data loading can use the views subclasses
        // prepare.
        initViews();
        initData();
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar(boolean hasToolbar) {
        if (hasToolbar) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            // When supported, the toolbar gets top padding equal to the status bar height. A 24 px
            // status bar, for example, pushes the toolbar content down by 24 px.
            if (StatusBarUtils.isSupported(this)) {
                int statusBarHeight = StatusBarUtils.getHeight(this);
                toolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    protected void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or if it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void postLogoutEvent() {
        // Posted on the default EventBus; a registered BaseActivity handles it in onEvent by
        // exiting the process.
        EventBus.getDefault().post(new ExitAppEvent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Matches only when the flags are exactly these two. Any extra flag on the launching
        // intent keeps the normal back transition.
        if (getIntent().getFlags() == (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION)) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the application's current activity. onResume does it again so
        // that the value follows whichever screen comes back to the front.
        IceWorldsApplication.getInstance().setCurrentActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        // bindViews must follow setContentView. initAll follows both so subclasses see bound
        // views, and the toolbar is set up only after initViews and initData.
        bindViews();
        ButterKnife.bind(this);
        initAll();
        initToolbar(hasToolbar());

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(ExitAppEvent event) {
        // System.exit ends the whole process, not only this activity.
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Removes the transition when an existing instance is brought back with a new intent.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is named after the concrete subclass, so each screen is reported separately.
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
