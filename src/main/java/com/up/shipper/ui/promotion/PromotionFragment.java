/*
 * Fetches the promotion list from the server and shows each item's icon in a pull-to-refresh list.
 * Tapping a row opens that item's content URL in InsideWebView. The request starts in onCreate and
 * again on every pull-down. Its callback replaces the promotionList field and hands that list to
 * PromotionAdapter in onFinish, so the click handler and the adapter read the same list. Requests
 * are tagged with this fragment and cancelled in onDestroy.
 */
package com.up.shipper.ui.promotion;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.model.PromotionModel;
import com.up.shipper.ui.InsideWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动
 */
public class PromotionFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Host activity, passed to ShipperCallBack in initData; the cast in onCreate throws
     * ClassCastException if the fragment is hosted by any other activity.
     */
    private MainActivity activity;

    /**
     * Assigned in onCreateView; onFinish calls endRefreshing on it after every request.
     */
    BGARefreshLayout refreshLayout;
    // Bound by PromotionFragment_ViewBinding.
    TextView titileText;
    ImageView topDivideLine;
    ListView listView;
    private PromotionAdapter adapter;
    /**
     * Each successful or failed response reassigns this field rather than mutating it, which is
     * why onFinish must pass the new reference to the adapter.
     */
    private List<PromotionModel> promotionList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)getActivity();
        // The first load starts here, before onCreateView has built the list and adapter that
        // onFinish uses.
        initData();
    }

    @Override
    public void onDestroy() {
        // Drops every pending OkGo request tagged with this fragment, so no callback reaches the
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_promotion, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setDelegate(this);
        // The second argument turns off the load-more footer; onBGARefreshLayoutBeginLoadingMore
        // also refuses loading more.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        ListView listView = view.findViewById(R.id.promotionList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 内部WebView点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the fragment's promotionList, which onFinish also gives to the
                // adapter, so the row and the item match; an empty content URL makes the tap do
                // nothing.
                String url = promotionList.get(position).getContent();
                if (!TextUtils.isEmpty(url)) {
                    InsideWebView.newInstance(getContext(), url);
                }
            }
        });
        // The adapter starts with the initially empty list, so the list shows no rows until the
        // first response finishes.
        adapter = new PromotionAdapter(promotionList, inflater);
        listView.setAdapter(adapter);

        return view;
    }

    private void initData() {
        // GET with advertType "12"; tag(this) ties the request to the cancelTag call in onDestroy.
        OkGo.<String>get(ConsignorUrl.PROMOTION_GET)
                .tag(this)
                .params("advertType", "12")
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jb = JSON.parseObject(response.body());
                            jb.getString("advert");
                            // Only code 0 replaces the list; any other code leaves the previous
                            // list in place, so a refresh keeps showing the old items.
                            if (0 == jb.getIntValue("code")) {//成功
                                promotionList = JSON.parseArray(jb.getString("advert"), PromotionModel.class);
                            }
                        } catch (Exception e) {
                            // A body that fails to parse empties the list, so onFinish clears the
                            // display instead of keeping stale rows.
                            promotionList = new ArrayList<>();
                            Log.e("promotion", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or server errors also empty the list before onFinish runs.
                        promotionList = new ArrayList<>();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both onSuccess and onError, so the refresh indicator
                        // always stops and the adapter always gets the current list.
                        refreshLayout.endRefreshing();

                        // Needed because promotionList was reassigned; without this the adapter
                        // would keep counting the old list.
                        adapter.setPromotionList(promotionList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down repeats the same request; onFinish then ends the refresh.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load.
        return false;
    }


    private class PromotionAdapter extends BaseAdapter {
        private List<PromotionModel> promotionList;
        private LayoutInflater inflater;

        private PromotionAdapter(List<PromotionModel> promotionList, LayoutInflater inflater) {
            this.promotionList = promotionList;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Counts the adapter's own list reference, which changes only through
            // setPromotionList.
            return promotionList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.promotion_list_item, null);
            ImageView imageView = view.findViewById(R.id.promotionImage);
            TextView participateButton = view.findViewById(R.id.participateButton);
            PromotionModel promotion = promotionList.get(position);

            // Glide loads the item's icon into the row image asynchronously; the row is inflated
            // fresh for each position.
            GlideApp.with(imageView)
                    .load(promotion.getIcon())
                    .into(imageView);
            return view;
        }

        public void setPromotionList(List<PromotionModel> promotionList) {
            this.promotionList = promotionList;
        }
    }

}
