/*
 * Maps a goods origin string to an int platform code from 0 to 4.
 */
package com.zenvalia.shoppingguide.util.platform;

public class PlatformUtil {

    public static final int PLATFORM_OTHER = 0;
    public static final int PLATFORM_TAOBAO = 1;
    public static final int PLATFORM_TMALL = 2;
    public static final int PLATFORM_JD = 3;
    public static final int PLATFORM_PDD = 4;

    /**
     * 商品来源名称转平台类型
     */
    public static int getPlatformType(String origin) {
        // Null is checked first because switching on a null String throws NullPointerException.
        if (origin == null) {
            return PLATFORM_OTHER;
        }
        // Matching is exact and case-sensitive, so an upper-case or space-padded variant of a
        // listed string falls to PLATFORM_OTHER (0).
        switch (origin) {
            case "taobao":
                return PLATFORM_TAOBAO;
            case "tmall":
                return PLATFORM_TMALL;
            case "jd":
                return PLATFORM_JD;
            case "pdd":
                return PLATFORM_PDD;
            default:
                return PLATFORM_OTHER;
        }
    }
}
