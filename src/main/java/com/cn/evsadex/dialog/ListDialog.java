/*
 * Shows a list of items, each displaying its content text, with a cancel button that dismisses the
 * dialog. The list is one ArrayList shared with the adapter. setDatas replaces its contents in
 * place and notifies the adapter if it exists, so data may be set before or after creation. An
 * item click listener reaches the adapter only in onCreate.
 */
package com.cn.evsadex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.base.BaseDialog;
import com.cn.evsadex.R;
import com.cn.evsadex.bean.ListDialogBaseBean;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The same list instance is handed to the adapter and is never reassigned, so clearing and
     * refilling it is visible to the adapter.
     */
    private List<ListDialogBaseBean> datas = new ArrayList<>();
    RecyclerView rvContent;
    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener;
    Button btnCancel;
    private MyAdapter myAdapter;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar once at creation, not on each focus change.
        BarUtils.setNavBarVisibility(getWindow(), false);
        getWindow().setWindowAnimations(com.cn.brisarex.R.style.DialogAnimation);
        initView();


    }


    private void initView() {
        rvContent = findViewById(R.id.rv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        myAdapter = new MyAdapter(getContext(), R.layout.item_list_dialog, datas);
        rvContent.setAdapter(myAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only a listener set before creation is attached; one set afterwards is stored but never
        // given to the adapter.
        if (onItemClickListener != null) {
            myAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ListDialogBaseBean> datas) {
        this.datas.clear();
        // Copies the elements, so later changes to the caller's list do not affect the dialog; a
        // null argument makes addAll throw.
        this.datas.addAll(datas);
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    class MyAdapter extends CommonAdapter<ListDialogBaseBean> {

        public MyAdapter(Context context, int layoutId, List<ListDialogBaseBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ListDialogBaseBean listDialogBaseBean, int position) {
            // Binds only the item's content text into its tv_content view.
            holder.setText(R.id.tv_content, listDialogBaseBean.getContent());
        }
    }
}
