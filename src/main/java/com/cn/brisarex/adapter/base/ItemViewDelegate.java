package com.cn.brisarex.adapter.base;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /**
     * position is the index of item in the adapter's data list (head rows not counted).
     */
    void convert(ViewHolder holder, T t, int position);
}
