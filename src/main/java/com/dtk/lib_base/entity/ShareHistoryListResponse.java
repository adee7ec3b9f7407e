/*
 * Holds one page of share history from ApiClient.getShareHistory: total is the server's overall
 * count, and list holds this page's records.
 */
package com.dtk.lib_base.entity;

import java.util.List;

/**
 * 分享记录列表，按状态和日期筛选，分页返回
 */
public class ShareHistoryListResponse {

    private int total;
    private List<ShareHistory> list;

    public int getTotal() {
        return total;
    }

    public List<ShareHistory> getList() {
        return list;
    }

    /**
     * Every field is a String, so status and date come back exactly as the server wrote them, and
     * status is compared as text.
     */
    public static class ShareHistory {
        private String id;
        private String title;
        private String status;
        private String date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }
    }
}
