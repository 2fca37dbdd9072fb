/*
 * Base for list adapters that never show a footer row.
 */
package com.albemex.base.adapter;

/**
 * A BaseAdapterPro of data items only: no load-more footer.
 */
public abstract class BaseAdapter<T> extends BaseAdapterPro<T> {

    @Override
    public int getFooterCount() {
        // Always zero, so subclasses hold only data items.
        return 0;
    }
}
