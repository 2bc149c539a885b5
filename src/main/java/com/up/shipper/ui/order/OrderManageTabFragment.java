/*
 * Shows one tab of the shipper's order list using GET requests to the order endpoint, with
 * pull-to-refresh and load-more from a BGARefreshLayout. The tab's status code (2, 3 or 4) comes
 * from the arguments set in newInstance. Status 2 first loads status-1 orders without paging
 * parameters and then appends page 1 of status-2 orders; other statuses load page 1 of their own
 * status. Each reload replaces orderList, resets pageNum to 1 and pushes the list into the
 * adapter. Load-more appends further pages until pageNum * PAGESIZE reaches the server's count,
 * and tapping a row opens a screen chosen by the order's status, pay type and check flag.
 */
package com.up.shipper.ui.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.FastTapUtils;
import com.up.common.utils.StorageUtil;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.model.OrderModel;
import com.up.shipper.ui.delivery.DeliveryActivity1;
import com.up.shipper.ui.orderprocess.ChargecomfirmActivity;
import com.up.shipper.ui.orderprocess.OrderprocessActivity;
import com.up.shipper.ui.orderprocess.OrderreleaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManageTabFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Replaced, not cleared, on each reload, so the adapter must be handed the new list through
     * setOrderList after every full load.
     */
    private List<OrderModel> orderList = new ArrayList<>();

    /**
     * Argument key for the numeric tab status; every load reads it back, so the arguments must be
     * set before the fragment resumes.
     */
    private static final String STATUS = "status";

    private MainActivity activity;

    private OrderListItemAdapter adapter;
    private ListView listView;
    private BGARefreshLayout refreshLayout;

    /**
     * Page size sent with paged requests; together with count it decides whether another page
     * exists, e.g. count 12 allows pages 1 to 3 because 3 * 5 = 15 ≥ 12.
     */
    private static final Integer PAGESIZE = 5;
    /**
     * 1-based page last requested; each reload resets it to 1 and loadMoreOrders advances it.
     */
    private Integer pageNum = 1;
    /**
     * Total order count from the last parsed response whose count was non-zero; a response with
     * count 0 leaves it unchanged.
     */
    private Integer count = 0;

    private ConstraintLayout blankLayout;
    private Button callCarButton;
    /**
     * Wait dialog shown only while the pay-state check runs.
     */
    private ProgressDialog dialog;

    /**
     * Maps a tab label to a status code: the three known labels give 2, 3 and 4, and any other
     * label falls back to 2, the same as the first label.
     */
    public static OrderManageTabFragment newInstance(String status) {
        Bundle args = new Bundle();
        switch (status) {
            case "进行中":
                args.putInt(STATUS, 2);
                break;
            case "已完成":
                args.putInt(STATUS, 3);
                break;
            case "已取消":
                args.putInt(STATUS, 4);
                break;
            default:
                args.putInt(STATUS, 2);
                break;
        }
        OrderManageTabFragment fragment = new OrderManageTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host, so this fragment must be attached to MainActivity; the callbacks below
        // use its login, phone, toast and navigation helpers.
        activity = (MainActivity) getActivity();

        dialog = new ProgressDialog(activity);
        // Touch-outside dismissal is off so a stray tap does not hide the dialog while the request
        // runs; only checkPayState's onFinish dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("请稍候");

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; the processing tab (2) uses the two-request load.
        if(getArguments().getInt(STATUS) == 2){
            initOrderListWhenProcessing();
        } else {
            initOrderList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.up_fragment_order_list, null);

        blankLayout = view.findViewById(R.id.blankLayout);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        // This fragment receives both the refresh and the load-more callbacks.
        refreshLayout.setDelegate(this);
        // The true flag enables the load-more footer in the normal view holder.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        listView = view.findViewById(R.id.orderManageList);
        // The adapter starts with the initial empty list; later loads replace it through
        // setOrderList.
        adapter = new OrderListItemAdapter(orderList, inflater, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Proceeds only when FastTapUtils.isFastClick() returns true, which gates repeated
                // taps.
                if (FastTapUtils.isFastClick()) {
                    OrderModel orderModel = (OrderModel) listView.getAdapter().getItem(position);
                    // The status here is the one parseJSON stamped from the request, not a field
                    // read from the server; status-4 rows do nothing on tap.
                    if(orderModel != null && orderModel.getOrderStatus() != 4) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("order", orderModel);
                        // A userCheck of 2 takes priority over status and opens the receive screen
                        // with the order passed in a map.
                        if (orderModel.getUserCheck() == 2) {
                            activity.gotoActivity(OrderInfoReceiveActivity.class, map);
                        } else {
                            if (orderModel.getOrderStatus() == 1) {
                                Intent intent = new Intent();
                                intent.setClass(activity, OrderreleaseActivity.class);
                                intent.putExtra("orderNo", orderModel.getOrderNo());
                                // Passes the creation time as epoch milliseconds; a null
                                // createTime would throw here.
                                intent.putExtra("createTime", orderModel.getCreateTime().getTime());
                                startActivity(intent);
                            }
                            if (orderModel.getOrderStatus() == 2) {
                                // Pay type 5 needs a server check before a screen is chosen, pay
                                // type 6 goes straight to processing, and any other pay type does
                                // nothing.
                                if (orderModel.getPayType() == 5 ) {
                                    dialog.show();
                                    checkPayState(orderModel.getOrderNo());
                                } else if (orderModel.getPayType() == 6 ) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, OrderprocessActivity.class);
                                    intent.putExtra("orderNo", orderModel.getOrderNo());
                                    startActivity(intent);
                                }
                            }
                            if (orderModel.getOrderStatus() == 3) {
                                activity.gotoActivity(OrderInformationActivity.class, map);
                            }
                        }
                    }
                }
            }
        });

        callCarButton = view.findViewById(R.id.callCarButton);
        callCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastTapUtils.isFastClick()) {
                    String userLocation = StorageUtil.getString(activity.getApplicationContext(), "SP_LOCATION_CITY_NAME", "福州市");
                    Intent intent = new Intent(activity, DeliveryActivity1.class);
                    intent.putExtra("userLocation", userLocation);
                    activity.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Asks the server for the pay state of one order and opens the matching screen: codes 0 and 1
     * open the processing screen, 2 opens the charge confirmation, and any other code or an
     * unparsable body shows a toast.
     */
    private void checkPayState(final String orderNo){

        OkGo.<String>get(ConsignorUrl.CHECK_PAY_STATE).tag(this)
                .params("orderNo", orderNo)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = JSON.parseObject(response.body());
                            int result = object.getIntValue("code");
                            if (result == 0 || result == 1) {
                                Intent intent = new Intent();
                                intent.setClass(activity, OrderprocessActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                startActivity(intent);
                            } else if (result == 2) {
                                Intent intent = new Intent();
                                intent.setClass(activity, ChargecomfirmActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                startActivity(intent);
                            } else {
                                activity.showToast("未知错误");
                            }
                        } catch (Exception e) {
                            activity.showToast("未知错误");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the dialog shown by the click
                        // handler is dismissed on either outcome.
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Builds the processing tab from two sequential requests: status-1 orders replace orderList,
     * then page 1 of status-2 orders is appended. Each item keeps the status of the request it
     * came from, so status-1 rows open the release screen on tap.
     */
    private void initOrderListWhenProcessing(){
        pageNum = 1;

        OkGo.<String>get(ConsignorUrl.ORDER_GET).tag(this)
                .params("userId", activity.getLoginUserId())
                .params("phone", activity.getTel())
                .params("orderStatus", "1")
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // parseJSON never returns null, so the second request always has a list to
                        // append to.
                        orderList = parseJSON(response.body(), 1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed first request still leads to the second one, which appends onto
                        // this empty list.
                        orderList = new ArrayList<>();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Chained in onFinish so it starts only after the first request ends,
                        // whatever its outcome; this keeps the first request's replacement of
                        // orderList from landing after the append.
                        OkGo.<String>get(ConsignorUrl.ORDER_GET).tag(this)
                                .params("userId", activity.getLoginUserId())
                                .params("phone", activity.getTel())
                                .params("orderStatus", "2")
                                .params("pageNum", pageNum)
                                .params("pageSize", PAGESIZE)
                                .execute(new ShipperCallBack(activity) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // On error nothing is appended, so only the status-1
                                        // orders are shown.
                                        orderList.addAll(parseJSON(response.body(), 2));
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        refreshLayout.endRefreshing();
                                        // An empty result hides the refresh layout and shows the
                                        // blank layout instead.
                                        if (orderList.size() == 0) {
                                            refreshLayout.setVisibility(View.GONE);
                                            blankLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            refreshLayout.setVisibility(View.VISIBLE);
                                            blankLayout.setVisibility(View.GONE);
                                            adapter.setOrderList(orderList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });



    }

    /**
     * Loads page 1 of this tab's own status and replaces orderList with it; used by the
     * non-processing tabs on resume, on refresh and when the tab is shown again.
     */
    private void initOrderList() {

        pageNum = 1;

        OkGo.<String>get(ConsignorUrl.ORDER_GET).tag(this)
                .params("userId", activity.getLoginUserId())
                .params("phone", activity.getTel())
                .params("orderStatus", getArguments().getInt(STATUS))
                .params("pageNum", pageNum)
                .params("pageSize", PAGESIZE)
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        orderList = parseJSON(response.body(), getArguments().getInt(STATUS));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        orderList = new ArrayList<>();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the refresh spinner even when the load came from onResume rather
                        // than a pull.
                        refreshLayout.endRefreshing();
                        if (orderList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                            adapter.setOrderList(orderList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (hidden == false){
            if(getArguments().getInt(STATUS) == 2){
                initOrderListWhenProcessing();
            } else {
                initOrderList();
            }
        }
    }

    /**
     * Fetches the next page and appends it. Returns false and ends the loading footer at once when
     * pageNum * PAGESIZE already covers count; e.g. with count 12, page 2 gives 10 < 12 so page 3
     * is requested, and page 3 gives 15 ≥ 12 so loading stops.
     */
    private boolean loadMoreOrders() {
        if (pageNum * PAGESIZE >= count) {
            refreshLayout.endLoadingMore();

            return false;
        } else {

            pageNum = pageNum + 1;
            // Captured so the error handler can tell whether a reload has since reset pageNum.
            final int requestedPage = pageNum;

            OkGo.<String>get(ConsignorUrl.ORDER_GET).tag(this)
                    .params("userId", activity.getLoginUserId())
                    .params("phone", activity.getTel())
                    .params("orderStatus", getArguments().getInt(STATUS))
                    .params("pageNum", pageNum)
                    .params("pageSize", PAGESIZE)
                    .execute(new ShipperCallBack(activity) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            orderList.addAll(parseJSON(response.body(), getArguments().getInt(STATUS)));
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Rolls the page back only if no reload changed pageNum in the
                            // meantime, so the failed page can be requested again.
                            if (pageNum == requestedPage) {
                                pageNum = requestedPage - 1;
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            refreshLayout.endLoadingMore();
                            // Pushes the list again in case a reload replaced orderList while this
                            // page was loading.
                            adapter.setOrderList(orderList);
                            adapter.notifyDataSetChanged();
                        }
                    });

            return true;
        }
    }

    /**
     * Turns a response body into orders, stamping each with the given status. It returns an empty
     * list when code is not 0, when count is 0, or when any step throws (unparsable body, missing
     * code or count, missing orders array), so it never returns null. count is updated only when
     * it is non-zero.
     */
    private List<OrderModel> parseJSON(String jsonStr, int status) {
        List<OrderModel> list = new ArrayList<>();

        try {
            JSONObject object = JSON.parseObject(jsonStr);
            int code = object.getInteger("code");
            if (code != 0) {
                return list;
            }

            if (object.getInteger("count") == 0) {
                return list;
            } else {
                count = object.getInteger("count");
            }

            String ordersStr = object.getString("orders");
            list = JSON.parseArray(ordersStr, OrderModel.class);
            for (int i = 0; i < list.size(); i++) {
                // Overrides whatever status the server sent; the click handler branches on this
                // value.
                list.get(i).setOrderStatus(status);
            }

        } catch (Exception e) {
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh takes the same route as onResume.
        if(getArguments().getInt(STATUS) == 2){
            initOrderListWhenProcessing();
        } else {
            initOrderList();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The boolean tells the layout whether a page request was started.
        return loadMoreOrders();
    }
}
