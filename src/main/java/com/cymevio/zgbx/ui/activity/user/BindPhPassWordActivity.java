/*
 * Final step of binding or changing a phone number: the user types a password twice, and OnFinish
 * checks it before sending it with the phone and check code from the Intent. Whether the static
 * ModificationDataActivity.phoneNumber is empty decides both the screen title and the request,
 * bindPhone or resetMobile through bindNewPhone. On success either path opens
 * ModificationDataActivity and finishes this screen. Failures only show a message and leave the
 * user here.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.PasswordEncoder;

import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BindPhPassWordActivity extends BaseActivity {
    @Bind(R.id.tvPassword)
    EditText tvNewPassword;
    @Bind(R.id.tvConfirmPassword)
    EditText tvConfirmPassword;
    
    @Bind(R.id.btFinish)
    Button btFinish;

    private String newPassword;
    private String confirmPassword;
    /**
     * Both are read from the Intent extras intent_phone and intent_code in initViews.
     */
    private String phone;
    private String code;


    @OnClick({R.id.btFinish})
    void OnFinish() {
        // The two empty checks come first and share one message. A value is stored in its field
        // only after it passes.
        if (!EmptyUtils.isEmpty(tvNewPassword.getText().toString())) {
            newPassword = tvNewPassword.getText().toString();
        } else {
            showMessage("密码输入不能为空");
            return;
        }
        if (!EmptyUtils.isEmpty(tvConfirmPassword.getText().toString())) {
            confirmPassword = tvConfirmPassword.getText().toString();
        } else {
            showMessage("密码输入不能为空");
            return;
        }
        // The match test runs before the pattern, so abc1234 against abc1235 reports a mismatch
        // rather than a format problem.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            Toast.makeText(this, "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
        } else {
            // Pattern.matches requires the whole string to match: six to sixteen ASCII letters or
            // digits. For example, abc123 passes, while abc12 (five characters) and abc 123 (a
            // space) fail.
            if (Pattern.matches("^[0-9a-zA-Z]{6,16}", newPassword)) {
                if (EmptyUtils.isEmpty(phone)) {
                    showMessage("手机号不能为空！");
                } else {
                    // An empty code falls through with no message and no request.
                    if (!EmptyUtils.isEmpty(code)) {
                        // The static ModificationDataActivity.phoneNumber picks the request: empty
                        // uses bindPhone, otherwise bindNewPhone. initViews applies the same test
                        // to the title.
                        if (EmptyUtils.isEmpty(ModificationDataActivity.phoneNumber))
                        {
                            // The password is sent through PasswordEncoder.encode, not as typed.
                            bindPhone(phone, PasswordEncoder.encode(newPassword), code);
                        }else {
                            bindNewPhone(phone, PasswordEncoder.encode(newPassword), code);
                        }
                    }
                }
            } else {
                Toast.makeText(this, "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();

            }

        }
    }

    private void bindPhone(String mobile, String password, String smsCheckCode) {
        JsonObject body = new JsonObject();
        // The body carries the encoded password and the check code, while the phone goes to the
        // service as a separate argument.
        body.addProperty("password", password);
        body.addProperty("checkCode", smsCheckCode);
        RestClient.getInstance().getUserService().bindPhone(mobile, body,
                new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity baseEntity, Response response) {
                        // A body that reports success counts as success.
                        if (!EmptyUtils.isEmpty(baseEntity) && baseEntity.success) {
                            showMessage("绑定手机号成功");
                            Intent intent = new Intent(BindPhPassWordActivity.this, ModificationDataActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A null body and a false success flag give the same fixed failure
                            // text; the server's message is not shown.
                            showMessage("绑定手机号失败");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showMessage("绑定手机号失败");
                        // A Retrofit failure is only logged at debug level, and the user sees a
                        // fixed message.
                        Log.d("error==", error + "");

                    }
                });
    }
    private void bindNewPhone(String mobile,String password,String smsCheckCode)
    {
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        body.addProperty("checkCode", smsCheckCode);
        RestClient.getInstance().getUserService().resetMobile(mobile, body, new Callback<BaseEntity>() {
            @Override
            public void success(BaseEntity baseEntity, Response response) {
                // When success is false, the server's own message is shown, unlike bindPhone,
                // which shows a fixed text.
                if (!baseEntity.success) {
                    showMessage(baseEntity.message);
                    return;
                }
                showMessage("绑定新手机号成功");
                // Same success path as bindPhone: open ModificationDataActivity and finish this
                // screen.
                Intent intent=new Intent(BindPhPassWordActivity.this,ModificationDataActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                showMessage("绑定新手机号失败");
                Log.d("error==", error + "");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ph_pw;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        phone = getIntent().getExtras().getString("intent_phone");
        code = getIntent().getExtras().getString("intent_code");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        // 设置密码 when no number is stored yet, 修改密码 otherwise, matching the request that OnFinish
        // picks.
        if (EmptyUtils.isEmpty(ModificationDataActivity.phoneNumber))
        {
            setTitleText("设置密码");
        }else {
            setTitleText("修改密码");
        }

    }
}
