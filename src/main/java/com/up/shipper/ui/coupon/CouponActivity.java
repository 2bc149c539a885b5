/*
 * Shows the logged-in user's coupons in a pull-to-refresh list, with a blank layout in its place
 * when there are none. onCreate wires up the refresh layout, adapter and back button. onStart and
 * every pull-down refresh call initCoupons, which requests all coupons for the user id. Its
 * success and error callbacks only replace couponList; onFinish then stops the refresh indicators,
 * picks between the list and the blank layout, and hands a non-empty list to the adapter.
 * Load-more is refused, so the list is always one full page.
 */
package com.up.shipper.ui.coupon;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity  extends ShipperFragmentActivity  implements  BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Kept so the anonymous network callback can be given the activity without qualifying this.
     */
    private ShipperFragmentActivity  activity  = this;
    private CouponAdapter adapter;
    private ImageView backButton;   //返回
    private BGARefreshLayout refreshLayout;
    private ConstraintLayout blankLayout;
    private ListView  listView;

    /**
     * Replaced by a new list on every request; the adapter starts with this empty instance and
     * gets each later non-empty list through setCouponList.
     */
    private List<CouponModel> couponList = new ArrayList<>() ; //优惠券列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setDelegate(this);

        // The false flag is the holder's load-more switch, so no load-more footer is set up.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        blankLayout = findViewById(R.id.blankLayout);
        listView = findViewById(R.id.couponList);
        adapter = new CouponAdapter(couponList, getLayoutInflater());
        listView.setAdapter(adapter);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate re-fetches coupons each time the screen comes back
        // to the foreground.
        initCoupons();
    }

    private void initCoupons(){
        OkGo.<String>get(ConsignorUrl.COUPON_GETALL)
                .tag(this)
                .params("userId", getLoginUserId())
                .execute(new ShipperCallBack(this.activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // parseArray can yield null for an empty body, and a malformed body
                            // throws; both become an empty list so onFinish never sees null.
                            couponList = JSONObject.parseArray(response.body(), CouponModel.class);
                            if (couponList == null) {
                                couponList = new ArrayList<CouponModel>();
                            }
                        }catch (Exception e){
                            couponList = new ArrayList<CouponModel>();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request is treated as having no coupons, so onFinish shows the
                        // blank layout.
                        couponList = new ArrayList<CouponModel>();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because this runs after either a pull-down
                        // refresh or the first load.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        // With an empty result the adapter is not updated, so it keeps its old
                        // rows, but they stay hidden behind the blank layout.
                        if (couponList.size()==0){
                            refreshLayout.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.VISIBLE);
                        }else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                            adapter.setCouponList(couponList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initCoupons();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so it never enters a
        // loading-more state.
        return false;
    }
}
