/*
 * Holds one process-wide user tag in a static field set by setUserTag.
 */
package com.zenvalia.shoppingguide.common.tag;

/**
 * 用户标签
 */
public class UserTagUtil {

    private static String userTag;

    public static void setUserTag(String tag) {
        userTag = tag;
    }
}
