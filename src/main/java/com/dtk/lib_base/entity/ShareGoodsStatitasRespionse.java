/*
 * Holds the share count from ApiClient.getShareStatistics; it stays 0 if the field is absent.
 */
package com.dtk.lib_base.entity;

/**
 * 分享统计数据
 */
public class ShareGoodsStatitasRespionse {

    private int share_num;

    public int getShare_num() {
        return share_num;
    }
}
