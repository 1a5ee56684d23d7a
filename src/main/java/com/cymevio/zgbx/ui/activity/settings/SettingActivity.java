/*
 * Shows the settings screen: the app version, the cache size with a clear action, and rows for
 * feedback, an about page and logging out. initViews fills the version, wires each row and starts
 * an io-thread cache-size load whose string reaches cacheTv through SettingCacheTextAction. It
 * then calls bindViews, which checks the session token with the server and hides the logout row
 * when the server rejects it. Logout asks for confirmation, then posts to the user service; the
 * Setting*Action classes route the result to handleLogoutResult or handleNetworkError on the main
 * thread. The activity registers with the default EventBus on resume and unregisters on destroy.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.CacheUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.rlAdvice) RelativeLayout rlAdvice;
  @Bind(R.id.cache_tv) TextView cacheTv;
  @Bind(R.id.rlCache) RelativeLayout rlCache;
  @Bind(R.id.rlAboutUs) RelativeLayout rlAboutUs;
  @Bind(R.id.rlLoginOut) RelativeLayout rlLoginOut;
  @Bind(R.id.versionCode_tv) TextView versionCodeTv;
  @Bind(R.id.progressBar) ProgressBar mProgressBar;

  public static void launch(Activity activity) {
    activity.startActivity(new Intent(activity, SettingActivity.class));
  }

  /**
   * The local session is cleared in both branches, so a server refusal still logs out on the
   * device. Only success broadcasts LoginStateChangedEvent, sets AppState.networkReady and closes
   * the screen.
   */
  void handleLogoutResult(BaseEntity entity) {
    mProgressBar.setVisibility(View.GONE);
    if (entity.success) {
      SessionManager.getInstance().logout();
      Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
      EventBus.getDefault().post(new LoginStateChangedEvent());
      AppState.networkReady=true;
      finish();
    } else {
      SessionManager.getInstance().logout();
      Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
    }
  }

  void setCacheText(String text) {
    cacheTv.setText(text);
  }

  /**
   * Logs the full stack trace and shows a generic toast, leaving the local session unchanged.
   */
  void handleNetworkError(Throwable e) {
    com.orhanobut.logger.Logger.e(Log.getStackTraceString(e), new Object[0]);
    mProgressBar.setVisibility(View.GONE);
    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
  }

  /**
   * Used by SettingThrowableIgnoreAction, so a failed cache-size load is dropped instead of
   * reaching RxJava's missing-onError path, and cacheTv keeps its previous text.
   */
  static void ignoreError(Throwable e) {
   // do nothing
  }

  private void logout() {
    // Shown here and hidden again by whichever handler receives the outcome.
    mProgressBar.setVisibility(View.VISIBLE);
    RestClient.getInstance()
        .getUserService()
        .logout(new HashMap<>())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(SettingLogoutSuccessAction.create(this),
            SettingLogoutErrorAction.create(this));
  }

  private void loadCacheSize() {
    // defer calls its factory only at subscription, which subscribeOn places on an io thread, so
    // the size is computed off the main thread.
    rx.Observable.defer(SettingCacheSizeFunc.create(this))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(SettingCacheTextAction.create(this),
            SettingThrowableIgnoreAction.create());
  }

  /**
   * Computes the cache size as soon as it is called and wraps the string in a one-item Observable.
   */
  final rx.Observable buildCacheSizeObservable() {
    return rx.Observable.just(CacheUtils.getCacheSize(getApplicationContext()));
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected void initViews() {
    setTitleText("设置");

    // Keeps everything before the last dot, so a version name of "2.4.1" is shown as "2.4".
    if (!EmptyUtils.isEmpty(ViewUtils.getVersionName(getApplicationContext()))) {
      versionCodeTv.setText(ViewUtils.getVersionName(getApplicationContext())
          .substring(0, ViewUtils.getVersionName(getApplicationContext()).lastIndexOf(".")));
    }
    setLeftIcon(R.drawable.back, new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    }, false);
    // 反馈
    rlAdvice.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        AdviceActivity.launch(SettingActivity.this);
      }
    });
    // 关于我们
    rlAboutUs.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        BaseWebActivity.start(SettingActivity.this, "关于我们",
            "http://site.example/winter/aboutus.html",
            false, null);
      }
    });

    // Runs once at setup. A later clear writes "0.00B" directly instead of reloading the size.
    loadCacheSize();
    // 清除缓存
    rlCache.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        DialogManager.getInstance()
            .showDeleteDialog(SettingActivity.this, "提示", "确认清空缓存？", new DialogManager.DeleteDialogListener() {
              @Override public void onConfirm() {
                CacheUtils.clearCache(SettingActivity.this);
                cacheTv.setText("0.00B");
              }

              @Override public void onCancel() {

              }
            });
      }
    });

    // 退出登录
    rlLoginOut.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        DialogManager.getInstance()
            .showDeleteDialog(SettingActivity.this, "提示", "确定退出？", new DialogManager.DeleteDialogListener() {
              @Override public void onConfirm() {
                // Uses only the local session to decide; when not logged in, a message is shown
                // and no request is sent.
                if (SessionManager.getInstance().isLoggedIn()) {
                  logout();
                } else {
                  showMessage("您没有登录");
                }
              }

              @Override public void onCancel() {

              }
            });
      }
    });
    // Runs after all row listeners are set, so hiding the logout row later does not interfere with
    // setup.
    bindViews();
  }
/**
 * A non-zero errCode from checkToken hides the logout row. On a network error the row stays
 * visible and the exception message is shown.
 */
public void bindViews(){
  RestClient.getInstance()
      .getUserService()
      .checkToken(new HashMap<>())
      .subscribeOn(rx.schedulers.Schedulers.io())
      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
      .compose(bindToLifecycle())
      .subscribe(new rx.Subscriber<BaseEntity>() {
        @Override public void onNext(BaseEntity result) {
          if(result.errCode!=0){
           rlLoginOut.setVisibility(View.GONE);
          }
        }

        @Override public void onError(Throwable e) {
          showMessage(e.getMessage());
        }

        @Override public void onCompleted() {

        }
      });
}
  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregisters only when registered, pairing with the guarded register in onResume.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // onResume runs on every return to the screen, so the check keeps the activity from being
    // registered twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }



}
