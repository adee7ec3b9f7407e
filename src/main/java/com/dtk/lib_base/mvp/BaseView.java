/*
 * Page callbacks that a presenter drives: show loading for a command string, hide it, or report a
 * failure.
 */
package com.dtk.lib_base.mvp;

/**
 * MVP 的视图层：加载中、加载结束、出错
 */
public interface BaseView {

    void showLoading(String command);

    void hideLoading();

    void onError(Throwable throwable);
}
