package com.dtk.lib_base;

/**
 * Keys shared by pages that pass data to each other through an Intent or Bundle.
 */
public class BaseConstants {

    /**
     * Intent 与 Bundle 中传递实体的键
     */
    public static final String KEY_BEAN = "intent_bean";
}
