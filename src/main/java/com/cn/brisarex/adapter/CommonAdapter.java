package com.cn.brisarex.adapter;

import android.content.Context;

import com.cn.brisarex.adapter.base.ItemViewDelegate;
import com.cn.brisarex.adapter.base.ViewHolder;

import java.util.List;

/**
 * Adapter with one row layout for every item; subclasses bind a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * position is the index of t in the data list.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
