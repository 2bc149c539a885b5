/*
 * Saved-route list: each card shows the route name, or the common route text when the name is
 * empty, above a nested list of that route's addresses. Addresses typed PATH_CENTER are split off
 * and handed to MyPathItemAdapter separately from the rest. Taps inside the nested list are passed
 * on as a click on the whole card, and the edit button opens the editor with that route.
 */
package com.cn.rennorix.model.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.rennorix.R;
import com.cn.rennorix.utils.JumpUtils;
import com.cn.rennorix.widget.DividerItemDecoration;
import com.cn.evsadex.bean.BaseAddressBean;
import com.cn.evsadex.bean.MyPathBean;
import com.cn.evsadex.config.PlaceType;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonRouterAdapter extends CommonAdapter<MyPathBean> {

    public CommonRouterAdapter(Context context, int layoutId, List<MyPathBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyPathBean myPathBean, int i) {
        holder.setText(R.id.tv_remark, TextUtils.isEmpty(myPathBean.getPathName()) ?
                ResourcesUtils.getString(R.string.common_path) : myPathBean.getPathName());
        RecyclerView rv = holder.getView(R.id.rv_address);
        // Turning off nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        rv.setNestedScrollingEnabled(false);
        List<BaseAddressBean> myPathList = new ArrayList<>();
        List<BaseAddressBean> centerPlaceList=new ArrayList<>();
        // One pass sorts each address; for example, [start, PATH_CENTER stop, end] gives
        // myPathList [start, end] and centerPlaceList [stop].
        for (int j = 0; j < myPathBean.getAddress().size(); j++) {
            BaseAddressBean mBaseAddressBean = myPathBean.getAddress().get(j);
            if (mBaseAddressBean.getWaypointsType()==PlaceType.PATH_CENTER){
                centerPlaceList.add(mBaseAddressBean);
            } else{
                myPathList.add(mBaseAddressBean);
            }
        }
        // A new inner adapter is built on every bind, so it never shows a previous card's
        // addresses.
        MyPathItemAdapter adapter=new MyPathItemAdapter(mContext,R.layout.item_my_paths,myPathList);
        adapter.setCenterPlaceList(centerPlaceList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder itemHolder, int i) {
                // forward the inner item click to the whole route item
                holder.getConvertView().performClick();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Card views are recycled, so this check stops a second divider from being stacked on a
        // RecyclerView that already has one.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new DividerItemDecoration(mContext,
                    (int) (mContext.getResources().getDimension(R.dimen.dp_7)),
                    (int) (mContext.getResources().getDimension(R.dimen.dp_5))));
        }
        rv.setAdapter(adapter);

        //点击编辑按钮跳转到编辑页面
        holder.getView(R.id.rv_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.check reports true for the button id, the tap is dropped.
                if (ClickUtils.check(v.getId())) return;
                JumpUtils.toEditorRouteActivity(myPathBean);
            }
        });
    }
}
