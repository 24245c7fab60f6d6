/*
 * Login screen. A button press checks that both fields are filled and sends them to the "login"
 * endpoint. On success it stores the returned token through LoginUtils and closes. On failure the
 * screen stays open and shows the server's message.
 */
package com.ixvotia.shoppingguide.page.personal.login;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.util.common.LoginUtils;
import com.ixvotia.shoppingguide.util.network.HttpUtils;

import org.json.JSONObject;

/**
 * 登录：用户名与密码交给后台，保存返回的 token 后关闭
 */
public class UserLoginActivity extends Activity {

    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        nameEdit = findViewById(R.id.user_login_name);
        passwordEdit = findViewById(R.id.user_login_password);
        findViewById(R.id.user_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the name is trimmed. The password is sent exactly as typed, spaces included.
        String name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // A name made only of spaces trims to empty and is rejected like a blank one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode escapes characters such as & and =, so each value stays a single query
        // parameter.
        HttpUtils.get(this, "login?name=" + Uri.encode(name) + "&password=" + Uri.encode(password),
                new HttpUtils.ResultListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // finish then returns to the screen that opened this one.
                        LoginUtils.setToken(UserLoginActivity.this, json.optString("token"));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(UserLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
