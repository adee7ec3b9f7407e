/*
 * Hands a URL to whichever app handles ACTION_VIEW for it. Null and empty strings are ignored.
 */
package com.zenvalia.shoppingguide.util.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开服务端配置或推送带来的链接（网页或应用自己的链接）
 */
public class LinkRouter {

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
