/*
 * Today's sign-in flag; only signed equal to 1 reads as signed.
 */
package com.zenvalia.shoppingguide.page.index.home.bean;

/**
 * 今日签到状态
 */
public class SignInfoBean {

    private int signed;

    public boolean isSigned() {
        return signed == 1;
    }
}
