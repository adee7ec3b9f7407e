/*
 * Shows share questions and answers as HTML in a web view. initView styles the status bar and top
 * bar, then asks the presenter to fetch the content, and the result arrives through showContent,
 * which decodes it and loads it. The presenter comes from createPresenter via initPresenter, and
 * initView casts getPresenter to ShareQuestionPresenter, so the two must agree.
 */
package com.zenvalia.shoppingguide.page.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.dataoke.shoppingguide.app805670.R;
import com.zenvalia.shoppingguide.page.detail.contract.ShareQuestionContract;
import com.zenvalia.shoppingguide.page.detail.presenter.ShareQuestionPresenter;
import com.zenvalia.shoppingguide.util.html.HtmlUtil;
import com.zenvalia.shoppingguide.util.common.StatusBarUtil;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 描述：分享问答页，H5页面
 */
public class GoodsShareQuestionActivity extends BaseMvpActivity implements ShareQuestionContract.ShareQuestionView {

    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.ad_webview_qs)
    AdvancedWebView webContent;

    @Override
    protected com.dtk.lib_base.mvp.BasePresenter initPresenter() {
        return createPresenter();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsShareQuestionActivity.class);
        return intent;
    }

    protected ShareQuestionPresenter createPresenter() {
        return new ShareQuestionPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // The back button only finishes the activity; no result is returned to the caller.
        topBar.addLeftBackImageButton().setOnClickListener((v) -> finish());
        topBar.setTitle(getString(R.string.app_title_shere_question));
        ((ShareQuestionPresenter) getPresenter()).requestContent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_share_list_question;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showContent(String content) {
        // Null or empty content leaves the web view as it is. Otherwise the content is treated as
        // URL-encoded, so %3Cp%3E becomes <p> before formatHtml wraps it. If the encoding is
        // rejected, content keeps its encoded form and is loaded that way.
        if (!TextUtils.isEmpty(content)) {
            try {
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webContent.loadHtml(HtmlUtil.formatHtml(content));
        }
    }
}
