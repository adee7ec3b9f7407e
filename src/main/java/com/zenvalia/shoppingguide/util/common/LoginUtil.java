/*
 * Keeps the signed-in user's id and name in a private SharedPreferences file. A user counts as
 * logged in exactly when a non-empty id is stored, and both getters return "" when nothing has
 * been saved.
 */
package com.zenvalia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地登录用户，存于 SharedPreferences；由登录替身页 UserLoginActivity 写入
 */
public class LoginUtil {

    private static final String PREFS_NAME = "login_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";

    /**
     * 是否已登录
     */
    public static boolean isLogin(Context context) {
        // An empty id saved through saveUser also counts as logged out.
        return !TextUtils.isEmpty(prefs(context).getString(KEY_USER_ID, null));
    }

    /**
     * 记录登录用户
     */
    public static void saveUser(Context context, String userId, String userName) {
        // apply() updates the in-memory preferences at once and writes to disk later, so isLogin
        // sees the new id immediately after this call. Passing a null value removes that key.
        prefs(context).edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .apply();
    }

    /**
     * 登录用户 id，未登录时为空串
     */
    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    /**
     * 登录用户名，未登录时为空串
     */
    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so every caller, including a short-lived Activity, reads
        // and writes the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
