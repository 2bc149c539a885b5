/*
 * Alphabetical city list with a header of frequently used cities. Each row shows a city name, and
 * the first city under a letter shows that letter in place of the divider line. The header holds a
 * nested RecyclerView laid out by a wrapping flexbox and filled by CommonlyUsedAdapter over
 * headBean. Taps on a list row and taps on a header chip both end in the same CityChooseClicked
 * callback, so the caller handles either choice in one place.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.rennorix.R;
import com.cn.rennorix.bean.ItemCityBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class CityPickerAdapter extends CommonAdapter<ItemCityBean> {

    /**
     * Cities shown in the header grid, kept apart from the main list so that header taps index
     * into this list rather than into datas.
     */
    private List<ItemCityBean> headBean;
    private CityChooseClicked mCityChooseClicked;

    public CityPickerAdapter(Context context, int layoutId, List<ItemCityBean> datas, List<ItemCityBean> headBean) {
        super(context, layoutId, datas);
        this.headBean = headBean;
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener is read at click time, so setCityChooseClicked can be called after
                // construction; with none set, the tap does nothing.
                if (null != mCityChooseClicked) {
                    mCityChooseClicked.onClicked(datas.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, ItemCityBean itemCityBean, int i) {
        // Rows are reused, so each branch sets the visibility of both views; leaving one out would
        // carry a heading or divider over from another city.
        if (itemCityBean.isFirst()) {
            holder.getView(R.id.textWord).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.setText(R.id.textWord, itemCityBean.getTitle());
        } else {
            holder.getView(R.id.textWord).setVisibility(View.GONE);
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.textCity, itemCityBean.getName());
    }

    @Override
    public void convertHead(ViewHolder holder) {
        super.convertHead(holder);
        RecyclerView recyclerView = holder.getView(R.id.rv_address);
        // ROW with WRAP lays the chips left to right and starts a new line when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        CommonlyUsedAdapter adapter = new CommonlyUsedAdapter(mContext, R.layout.item_extea_category_button, headBean);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                if (null != mCityChooseClicked) {
                    mCityChooseClicked.onClicked(headBean.get(i));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setCityChooseClicked(CityChooseClicked cityChooseClicked) {
        this.mCityChooseClicked = cityChooseClicked;
    }

    public interface CityChooseClicked {
        void onClicked(ItemCityBean itemCityBean);
    }
}
