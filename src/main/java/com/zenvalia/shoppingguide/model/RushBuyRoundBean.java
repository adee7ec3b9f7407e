/*
 * Holds one rush-buy round as GuideApi returns it for both the ddq and the half-fare round lists;
 * it is Serializable, so it can travel in Intent extras.
 */
package com.zenvalia.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次：开始时间、显示的时间、状态（0 已开抢，1 正在抢，2 即将开始）
 */
public class RushBuyRoundBean implements Serializable {

    /**
     * Compare getStatus with this value to find the round that is under way.
     */
    public static final int STATUS_CURRENT = 1;

    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
