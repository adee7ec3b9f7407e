/*
 * Contract for the share Q&A page, whose view only receives the content text to show.
 */
package com.zenvalia.shoppingguide.page.detail.contract;

import com.dtk.lib_base.mvp.BaseView;

/**
 * 分享问答页
 */
public interface ShareQuestionContract {

    interface ShareQuestionView extends BaseView {
        void showContent(String content);
    }
}
