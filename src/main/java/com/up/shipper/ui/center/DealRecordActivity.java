/*
 * Shows the user's transaction records as a paged list with pull-to-refresh and load-more.
 * initDealRecord asks for page 1 and replaces the whole list. loadMoreOrders asks for the next
 * page and appends it, using the total from the last first-page reply to decide when to stop.
 * Because the first-page request replaces the list object, each callback passes the current list
 * back to the adapter before notifying it. The first page is requested again on every onStart, so
 * coming back to the screen resets paging.
 */
package com.up.shipper.ui.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.DealRecordListModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DealRecordActivity extends ShipperFragmentActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView userDealRecordBackImg;
    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private List<DealRecordListModule> dealRecordList = new ArrayList<>();
    private DealRecordAdapter adapter;
    /**
     * Kept as a field so the anonymous callbacks can pass the activity, where a bare this would
     * mean the callback itself.
     */
    private ShipperFragmentActivity activity = this;
    /**
     * pageNum is the last page requested and not rolled back; total is the server's record count,
     * used only to bound paging.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);

        refreshLayout = findViewById(R.id.dealRecordRefreshLayout);
        refreshLayout.setDelegate(this);
        // 为了增加下拉刷新头部和加载更多的通用性，提高了设置加载更多和下拉刷新UI布局的灵活性，可以在这里进行自定义
        // 可以直接创建一个BGARefreshViewHolder,传递给refreshLayout.setRefreshViewHolder方法
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        listView = findViewById(R.id.userDealRecordList);
        adapter = new DealRecordAdapter(dealRecordList, getLayoutInflater());
        listView.setAdapter(adapter);

        userDealRecordBackImg = findViewById(R.id.userDealRecordBackImg);

        userDealRecordBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealRecordActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the list reloads from page 1 whenever the screen becomes
        // visible again.
        initDealRecord();
    }

    private void initDealRecord() {
        // A refresh always restarts paging, so a later load-more asks for page 2.
        pageNum = 1;
        OkGo.<String>get(ConsignorUrl.DEAL_RECORD)
                .tag(this)
                .params("user_id", getLoginUserId())
                .params("user_type", getUserType())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // If any step fails the list becomes empty. If "total" was read before
                            // the failure it keeps that new value.
                            total = object.getInt("total");
                            dealRecordList = com.alibaba.fastjson.JSONObject.parseArray(object.getString("info"), DealRecordListModule.class);
                        } catch (Exception e) {
                            dealRecordList = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or server error also shows an empty list rather than the old
                        // rows.
                        dealRecordList = new ArrayList<>();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows either outcome, so the refresh indicator always stops
                        // and the adapter receives whichever list this request produced.
                        refreshLayout.endRefreshing();
                        if (dealRecordList.size() == 0) {
                            adapter.setDealRecordList(dealRecordList);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setDealRecordList(dealRecordList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private boolean loadMoreOrders() {
        // With pageSize 10 and total 25, page 1 gives 10 < 25 and loads page 2, page 2 gives 20 <
        // 25 and loads page 3, and page 3 gives 30 >= 25 and stops here.
        if (pageNum * pageSize >= total) {
            refreshLayout.endLoadingMore();
            return false;
        }
        OkGo.<String>get(ConsignorUrl.DEAL_RECORD)
                .tag(this)
                .params("user_id", getLoginUserId())
                .params("user_type", getUserType())
                .params("pageNum", String.valueOf(++pageNum))
                .params("pageSize", String.valueOf(pageSize))
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // New rows are appended to the same list object the adapter already
                            // holds.
                            dealRecordList.addAll(com.alibaba.fastjson.JSONObject.parseArray(object.getString("info"), DealRecordListModule.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageNum--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        pageNum--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The load-more indicator stops after either outcome, and the list is
                        // re-set because a refresh may have swapped it meanwhile.
                        refreshLayout.endLoadingMore();
                        adapter.setDealRecordList(dealRecordList);
                        adapter.notifyDataSetChanged();
                    }
                });
        // True tells the refresh layout that a request started; false, returned above, means no
        // pages remain.
        return true;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initDealRecord();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return loadMoreOrders();
    }
}
