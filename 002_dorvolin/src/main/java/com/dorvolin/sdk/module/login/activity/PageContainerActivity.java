/*
 * The login page that AccountManager.login opens. The button trims the account but not the
 * password and sends both to AccountService.login. On success the game first gets LoginResult2,
 * then certification may start from the flags that init stored, and then the page closes. On
 * failure it shows the message, tells the listener and stays open for another try.
 */
package com.dorvolin.sdk.module.login.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvolin.sdk.base.view.BaseActivity;
import com.dorvolin.sdk.callback.QueryCallback;
import com.dorvolin.sdk.callback.SessionManager;
import com.dorvolin.sdk.constants.SdkConstants;
import com.dorvolin.sdk.core.bean.LoginResult2;
import com.dorvolin.sdk.module.account.AccountService;
import com.dorvolin.sdk.module.antiaddction.AntiAddictionManager;
import com.dorvolin.sdk.net.api.response.BaseResponse;
import com.dorvolin.sdk.net.api.response.LoginResponse;
import com.dorvolin.sdk.util.PrefsUtil;
import com.dorvolin.sdk.util.ResourceUtil;

import java.util.TreeMap;

/**
 * The login page: account, password and the login button.
 */
public class PageContainerActivity extends BaseActivity {
    private EditText accountView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "com_dorvolin_activity_login"));
        accountView = findViewById(ResourceUtil.getId(this, "et_account"));
        passwordView = findViewById(ResourceUtil.getId(this, "et_password"));
        findViewById(ResourceUtil.getId(this, "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is not trimmed, so any spaces are part of it.
                login(accountView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
    }

    private void login(String username, String password) {
        // An empty field only shows a toast; the listener is not told.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(SdkConstants.ParamKeys.PARAM_USERNAME, username);
        params.put(SdkConstants.ParamKeys.PARAM_PASSWORD, password);
        AccountService.getInstance().login(this, params, new QueryCallback() {
            @Override
            public void onSuccess(BaseResponse result) {
                LoginResponse response = (LoginResponse) result;
                // The game learns of the login before the certification decision, so it sees the
                // login even when certification follows.
                SessionManager.sdkListener.onLoginSuccess(new LoginResult2(response));
                // Login-time certification, when the config asks for it and the account isn't verified.
                SharedPreferences prefs = PrefsUtil.getPreferences(PageContainerActivity.this);
                // These flags come from the prefs written by AccountManager.init; if init never
                // stored them, they read as false and certification is skipped.
                if (prefs.getBoolean(SdkConstants.PrefKeys.PREF_LOGIN_NEED_VERIFIED, false) && !response.isVerified()) {
                    // Certification starts with this activity as its context before finish below
                    // closes it.
                    AntiAddictionManager.getInstance().startCertification(PageContainerActivity.this,
                            prefs.getBoolean(SdkConstants.PrefKeys.PREF_LOGIN_FORCE_VERIFIED, false), true,
                            prefs.getBoolean(SdkConstants.PrefKeys.PREF_SHOW_GAME_EXPERIENCE_REMIND, false),
                            response.getLimitTotalPlayTime(), prefs.getString(SdkConstants.PrefKeys.PREF_GAME_EXPERIENCE_MSG, null));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(PageContainerActivity.this, msg, Toast.LENGTH_SHORT).show();
                // The listener must be set, because it is called here without a null check.
                SessionManager.sdkListener.onLoginFail(msg);
            }
        });
    }
}
