/*
 * Parses price strings leniently and formats them for display with at most two decimals.
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceUtil {

    /**
     * 价格文本转数值，空或无法解析时为 0
     */
    public static double toDouble(String price) {
        try {
            // A null price throws at trim and lands in the catch, giving 0, the same result as
            // text like "abc".
            return Double.parseDouble(price.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉价格末尾多余的 0，例如 "12.50" 为 "12.5"，"10.00" 为 "10"
     */
    public static String formatPrice(String price) {
        // Rounds half-up to two places first, so "3.456" gives "3.46". toPlainString avoids the
        // "1E+1" that stripTrailingZeros leaves for a value of 10.
        return BigDecimal.valueOf(toDouble(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
