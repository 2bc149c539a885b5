/*
 * Shows a centered dialog that lists the given strings, one row each, and forwards row clicks to a
 * listener set by the caller. The listener is attached to the adapter only in onCreate, so
 * setOnItemClickListener must be called before the dialog is first shown. Setting it later updates
 * the field but does not reach the adapter that already exists.
 */
package com.cn.rennorix.model.dialog.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.base.BaseDialog;
import com.cn.rennorix.R;

import java.util.List;

public class TextListDialog extends BaseDialog {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    private List<String> items;

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener;

    public TextListDialog(@NonNull Context context, List<String> items) {
        super(context);
        // The list is stored as given and handed to the adapter in onCreate.
        this.items = items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnimation);
        rvItems.setAdapter(new TextListAdapter(getContext(), R.layout.item_text_list_dialog, items));
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast holds because the adapter was set to a TextListAdapter two lines above.
        if (onItemClickListener != null)
            ((TextListAdapter) rvItems.getAdapter()).setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //隐藏虚拟按键
        BarUtils.setNavBarVisibility(getWindow(), false);
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_text_list;
    }

    /**
     * Inner adapter that binds one string per row.
     */
    private class TextListAdapter extends CommonAdapter<String>{

        public TextListAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            // Each row shows its string unchanged in tv_item_name.
            holder.setText(R.id.tv_item_name, item);
        }
    }
}
