/*
 * Holds one poster picture URL and whether it is chosen; the flag starts false and is flipped by
 * the top picture adapter.
 */
package com.zenvalia.shoppingguide.page.detail.bean;

/**
 * 海报制作页的一张图片及其选中状态
 */
public class GoodsSelectedBean {

    private String picUrl;
    private boolean selected;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
