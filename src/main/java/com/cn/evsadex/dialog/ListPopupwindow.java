/*
 * Shows a list of strings in a popup backed by a RecyclerView; tapping a row hands that row's
 * string to the registered listener and then dismisses the popup. The constructor inflates the
 * layout and binds the adapter to the itemLis list it owns, so setItemList refills that same list
 * and notifies the adapter instead of replacing it.
 */
package com.cn.evsadex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.evsadex.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopupwindow extends PopupWindow {

    private Context context;
    private RecyclerView rvItemList;
    private PopupItemAdapter popupItemAdapter;
    private List<String> itemLis;

    public ListPopupwindow(Context context) {
        super(context);
        // The application context is kept, and both the layout inflation and the adapter use it.
        this.context = context.getApplicationContext();
        initView();
    }

    private void initView() {
        itemLis = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);
        rvItemList = view.findViewById(R.id.rv_popup);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null transparent background is set together with outside-touchable, so a touch
        // outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        // The adapter receives itemLis itself, so the later clear and addAll calls in setItemList
        // are what it displays after notifyDataSetChanged.
        popupItemAdapter = new PopupItemAdapter(context, R.layout.item_popup, itemLis);
        rvItemList.setLayoutManager(new LinearLayoutManager(context));
        rvItemList.setAdapter(popupItemAdapter);
        popupItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When ClickUtils.check reports true for this view id, the tap is dropped
                // entirely: no callback and no dismiss.
                if (ClickUtils.check(view.getId())) {
                    return;
                }
                if (onItemClickListener != null) {
                    // The string is read from the adapter's own data at the tapped position; with
                    // no listener set, the tap only dismisses the popup.
                    onItemClickListener.onItemClickListener(popupItemAdapter.getDatas().get(position));
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    public void setItemList(@NonNull List<String> list) {
        // The same list instance is cleared and refilled because the adapter holds it; the
        // caller's list is copied, so later changes to it are not shown.
        itemLis.clear();
        itemLis.addAll(list);
        if (popupItemAdapter != null) {
            popupItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no arguments this empties the popup.
     */
    public void setItemList(@NonNull String... datas) {
        itemLis.clear();
        for (String str : datas) {
            itemLis.add(str);
        }
        if (popupItemAdapter != null) {
            popupItemAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClickListener(String item);
    }

}
