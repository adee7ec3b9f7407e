package com.dtk.lib_base.mvp;

/**
 * MVP 的视图层
 */
public interface BaseView {
}
