/*
 * Result of GuideApi.saveShareImage, holding the single url field read through getUrl.
 */
package com.dtk.lib_base.entity;

/**
 * 保存分享海报记录的返回：海报二维码指向的链接
 */
public class SaveSharePicResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
