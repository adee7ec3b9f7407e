/*
 * Shows the sign-in layout and has no behaviour of its own.
 */
package com.zenvalia.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 签到页：只显示标题
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
    }
}
