/*
 * Adds paging fields to the common status block of list replies.
 */
package com.albemex.base.bean;

/**
 * The infoMap of a list reply, with its paging.
 */
public class BaseListInfoMap extends BaseInfoMap {
    private boolean hasNextPage;
    private int nextPage;
    private int totalRecords;

    /**
     * A successful infoMap for lists the app assembles itself.
     */
    public static BaseListInfoMap genericInfoMap() {
        // The paging fields keep their defaults (no next page, next page 0, 0 records) until the
        // caller sets them.
        BaseListInfoMap infoMap = new BaseListInfoMap();
        infoMap.setFlag("1");
        return infoMap;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
