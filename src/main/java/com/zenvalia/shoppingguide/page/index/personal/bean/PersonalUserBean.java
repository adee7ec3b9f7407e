/*
 * Holds the logged-in user's details from getPersonalUser. The two estimate fields are strings and
 * are shown without any formatting.
 */
package com.zenvalia.shoppingguide.page.index.personal.bean;

/**
 * 个人中心的用户信息：名称、积分、本月与上月预估收益
 */
public class PersonalUserBean {

    private String name;
    private int points;
    private String estimate_this_month;
    private String estimate_last_month;

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public String getEstimate_this_month() {
        return estimate_this_month;
    }

    public String getEstimate_last_month() {
        return estimate_last_month;
    }
}
