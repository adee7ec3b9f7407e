// Stand-in for the sign-in service: a local login that records the user name through LoginUtil.
package com.zenvalia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.util.common.LoginUtil;

/**
 * 登录页：输入用户名后登录，用户 id 即用户名
 */
public class UserLoginActivity extends AppCompatActivity {

    /**
     * Read only when the login button is pressed.
     */
    private EditText etUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        etUserName = (EditText) findViewById(R.id.et_login_user_name);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Trimmed, so input that is only whitespace counts as empty.
        String userName = etUserName.getText().toString().trim();
        if (userName.isEmpty()) {
            // The error appears on the field, and the page stays open.
            etUserName.setError("请输入用户名");
            return;
        }
        // Saves the entered name through LoginUtil, then closes the page so the previous screen
        // shows again.
        LoginUtil.saveUser(this, userName, userName);
        finish();
    }
}
