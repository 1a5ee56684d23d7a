/*
 * Collects free-text feedback from a logged-in user and posts it to the user service. initViews
 * wires the toolbar back icon and the right-hand send text to the two listener classes, which call
 * onBackClicked and submitAdvice. It also attaches a watcher that keeps a character counter
 * against an 800 limit. submitAdvice shows a loading dialog while the request runs on an io thread
 * and handles the result on the main thread. dispatchTouchEvent hides the soft keyboard when a
 * press lands outside the focused EditText.
 */
package com.cymevio.zgbx.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;

public class AdviceActivity extends BaseActivity {

  /**
   * Assigned by the generated ViewBinder when the layout is bound and set back to null on unbind.
   */
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.etAdvice) EditText etAdvice;
  @Bind(R.id.tvCount) TextView tvCount;

  public static void launch(Activity activity) {
    activity.startActivity(new Intent(activity, AdviceActivity.class));
  }

  /**
   * A null token means there is no window to hide the keyboard from, so nothing is done.
   */
  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * The login check runs before the empty-text check, so a logged-out user goes to login even with
   * an empty field.
   */
  void submitAdvice(View view) {
    if (!SessionManager.getInstance().isLoggedIn()) {
      LoginActivity.start(this);
      return;
    }
    if (EmptyUtils.isEmpty(etAdvice.getText().toString())) {
      showMessage("反馈内容不能为空!");
      return;
    }
    HashMap<String, String> postData = new HashMap<>();
    postData.put("content", etAdvice.getText().toString());
    if (EmptyUtils.isEmpty(etAdvice.getText().toString())) {
      return;
    }
    // The dialog is dismissed in each subscriber callback, so it closes on success, server error
    // and failure alike.
    LoadingHelper.show(null, false, getFragmentManager());
    RestClient.getInstance()
        .getUserService()
        .sendFeedBack(postData)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new rx.Subscriber<BaseEntity>() {
          @Override public void onNext(BaseEntity result) {
            // errCode 0 counts as success and closes the screen; any other code shows the server
            // message and keeps the text for editing.
            if (result.errCode == 0) {
              showMessage("提交成功");
              finish();
            } else {
              showMessage(result.message);
            }
            LoadingHelper.dismiss();
          }

          @Override public void onError(Throwable e) {
            LoadingHelper.dismiss();
            showMessage(e.getMessage());
          }

          @Override public void onCompleted() {
            LoadingHelper.dismiss();
          }
        });
  }

  /**
   * Only reports length and never trims the text, so input past the limit stays in the field.
   */
  class AdviceTextWatcher implements TextWatcher {
    private int maxLength;
    private TextView counterView;

    public AdviceTextWatcher(int maxLength, TextView counterView) {
      this.maxLength = maxLength;
      this.counterView = counterView;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // count is the number of characters inserted by this change, so it is 0 for a pure deletion,
      // which resets the hint.
      if (count == 0) {
        etAdvice.setHint("请输入您的意见反馈，我们将会尽快处理!");
      }
      // With maxLength 800, 12 characters show "12/800" and 800 shows "800/800"; 801 switches to
      // the fixed message.
      if (maxLength >= s.length()) {
        counterView.setText(s.length() + "/" + maxLength);
      } else {
        counterView.setText("不能再输入");
      }
    }

    @Override public void afterTextChanged(Editable s) {
    }
  }

  final void onBackClicked(View v) {
    finish();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_advice;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected void initViews() {
    setTitleText("用户反馈");
    setLeftIcon(R.drawable.back, AdviceBackClickListener.create(this), false);
    setRightText("发送", AdviceSubmitClickListener.create(this));
    etAdvice.addTextChangedListener(new AdviceTextWatcher(800, tvCount));
  }

  /**
   * Compares the event's coordinates with the view's rectangle from getLocationInWindow. Points
   * exactly on an edge count as outside, and a null or non-EditText focus returns false.
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
    if (v != null && (v instanceof EditText)) {
      int[] edtLoc = new int[] { 0, 0 };
      v.getLocationInWindow(edtLoc);
      int left = edtLoc[0], top = edtLoc[1], bottom = top + v.getHeight(), right = left + v.getWidth();
      if (ev.getX() > left
          && ev.getX() < right
          && ev.getY() > top
          && ev.getY() < bottom) {
        // inside EditText
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only ACTION_DOWN is checked, once per gesture, and the event is always passed on to super so
    // normal dispatch continues.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isTouchOutsideEditText(v, ev)) {
        // v is non-null here because isTouchOutsideEditText returns false for a null view.
        hideKeyboard(v.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }
}
