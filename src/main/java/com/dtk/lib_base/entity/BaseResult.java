/*
 * Generic wrapper that Gson fills from each response; only data is exposed through a getter.
 */
package com.dtk.lib_base.entity;

/**
 * 接口返回的统一结构：状态、提示和数据
 */
public class BaseResult<T> {

    private int status;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
