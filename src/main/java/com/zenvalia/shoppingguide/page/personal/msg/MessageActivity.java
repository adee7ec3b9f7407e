/*
 * Shows the message page and, when the starting intent carries a bean with an event route, that
 * route text.
 */
package com.zenvalia.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app805670.R;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 消息页：显示标题，以及传入的来源路径
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        TextView tvRoute = (TextView) findViewById(R.id.tv_message_route);
        // 首页消息按钮以 "intentBean" 传入
        IntentDataBean intentDataBean = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        // The route view is changed only when a bean with a non-empty route arrives; otherwise it
        // keeps the layout's own visibility.
        if (intentDataBean != null && !TextUtils.isEmpty(intentDataBean.getEventRoute())) {
            tvRoute.setText(intentDataBean.getEventRoute());
            tvRoute.setVisibility(View.VISIBLE);
        }
    }
}
