/*
 * Wraps a body fragment in a fixed head. The body is inserted exactly as given, with no escaping,
 * so it must already be HTML.
 */
package com.zenvalia.shoppingguide.util.html;

public class HtmlUtil {

    /**
     * 包成完整页面：适配屏幕宽度，图片不超出屏幕
     */
    public static String formatHtml(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }
}
