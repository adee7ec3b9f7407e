/*
 * Converts between status labels and status codes for one list of statuses. toStatusCode maps five
 * fixed labels to five codes, and toStatusText maps those codes back to display text. Null, empty
 * or unrecognised input returns the method's initial value instead of throwing.
 */
package com.zenvalia.shoppingguide.page.detail.util;

import android.text.TextUtils;

/**
 *@desc 状态码-文字转换类
 */

public class StatusMapper {

    /**
     * Matches the whole label exactly; any label outside the five cases falls through the switch
     * and returns the initial code.
     */
    public static String toStatusCode(String name){

        String code = "";

        // This early return is needed because a Java switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(name)) {
            return code;
        }

        switch (name) {
            case "全部状态":
                code = "ALL";
                break;
            case "已结算":
                code = "HAS_ACCOUNT";
                break;
            case "已到账":
                code = "HAS_ARRIVE";
                break;
            case "已付款":
                code = "HAS_PAID";
                break;
            case "已失效":
                code = "HAS_LOSE_EFFICACY";
                break;
        }

        return code;

    }

    /**
     * has_second changes only the result for HAS_LOSE_EFFICACY; every other code ignores it.
     */
    public static String toStatusText(String code,boolean has_second){
        String name = "";

        // Guards the switch below against a null code, which would otherwise throw
        // NullPointerException.
        if (TextUtils.isEmpty(code)){
            return name;
        }

        switch (code){
            case "ALL":
                name = "";
                break;
            case "HAS_ACCOUNT":
                name = "";
                break;
            case "HAS_ARRIVE":
                name = "";
                break;
            case "HAS_PAID":
                name = "";
                break;
            case "HAS_LOSE_EFFICACY":
                name = has_second ? "--" : "";
                break;
        }
        return name;
    }
}
