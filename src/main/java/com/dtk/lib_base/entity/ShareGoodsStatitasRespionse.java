package com.dtk.lib_base.entity;

/**
 * 分享统计数据
 */
public class ShareGoodsStatitasRespionse {

    private int share_num;
    private int order_num;
    private String estimate;

    public int getShare_num() {
        return share_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getEstimate() {
        return estimate;
    }
}
