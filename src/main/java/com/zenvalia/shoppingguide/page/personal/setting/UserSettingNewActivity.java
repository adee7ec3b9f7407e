/*
 * Shows the settings layout and has no behaviour of its own.
 */
package com.zenvalia.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app805670.R;

/**
 * 设置页：只显示标题
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
    }
}
