/*
 * Home screen that collects a delivery route and a send mode, then hands both to the consignment
 * confirmation screen. The route list orderAddrlists is shared by the address adapter, the map and
 * saved-path picker results, an order-detail request and a broadcast that resets it. Each change
 * to it is followed by notifyDataSetChanged and initHeight, so the list's height follows its size.
 * onInit selects immediate sending, loads the promotion banner, seeds a two-entry route, registers
 * the reset receiver and shows a one-time guide, while onStart asks for location and fills the
 * address label. The next button checks every route entry and, for booked sends, the chosen time
 * before moving on.
 */
package com.up.shipper.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.stx.xhb.xbanner.XBanner;
import com.up.common.base.BaseActivity;
import com.up.common.base.BaseFragment;
import com.up.common.conf.Constants;
import com.up.common.dialog.DensityUtil;
import com.up.common.utils.FormatUtils;
import com.up.common.utils.KydCallBack;
import com.up.shipper.ConsignorApplication;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.model.BaseAddressModel;
import com.up.shipper.model.PromotionModel;
import com.up.shipper.ui.InsideWebView;
import com.up.shipper.ui.delivery.ConfirmConsignmentActivity;
import com.up.shipper.ui.delivery.MapdepartureActivity;
import com.up.shipper.ui.delivery.MypathActivity;
import com.up.shipper.widget.BespeakTimeDialog;
import com.up.shipper.widget.GuideDialogFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Permission;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewHomeFragment extends BaseFragment {
    @BindView(R.id.recycle_addres)
    RecyclerView recycleAddres;
    @BindView(R.id.btn_msg)
    ImageView btnMsg;
    @BindView(R.id.btn_immediately)
    TextView btnImmediately;
    @BindView(R.id.btn_bespeak)
    TextView btnBespeak;
    @BindView(R.id.btn_time)
    TextView btnTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_un_read_num)
    TextView tvUnReadNum;
    @BindView(R.id.tv_home_address)
    TextView tvHomeAddress;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;

    private HomeRecycleAdapter adapter;
    /**
     * Ordered route where index 0 is the origin, the last index the destination and anything
     * between a waypoint. It is given to the adapter once, and every later change edits it in
     * place and then calls notifyDataSetChanged.
     */
    private List<BaseAddressModel> orderAddrlists;
    /**
     * Stays null until the promotion request finishes; onFinish swaps null for an empty list, so
     * the banner callbacks that index it by position get a non-null list.
     */
    private List<PromotionModel> notices;
    /**
     * Held in a field while location is running and dropped in onStop.
     */
    private ConsignorApplication.LocationResultListener locationResultListener;
    //1即时2预约
    private int sendType = 1;
    /**
     * Empty means no booked time. The time dialog fills it with text that toNext parses as
     * yyyy/MM/dd HH:mm, and initPath clears it.
     */
    private String sendTime;
    /**
     * Created on first use and reused, so the time-select listener is attached only once.
     */
    BespeakTimeDialog dialog;
    /**
     * Any broadcast with this action makes MyReceiver reset the route through initPath.
     */
    public static final String HOME_RECIVER = "com.cn.rennorix.home.initdata";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Only the immediate button is marked selected here, and sendTime starts empty, matching
        // what selectNow sets.
        btnImmediately.setSelected(true);
        sendType = 1;
        sendTime = "";

        initBanner();

        // initAddress builds the list and adapter before registerBroad, so a reset broadcast
        // always finds both in place.
        initAddress();

        registerBroad();
        showGuide();
    }


    /**
     * Request codes that onActivityResult uses to tell map-picker results from saved-path results.
     */
    public static final int TO_MAP_RESULT_CODE = 1001;
    public static final int TO_MY_PATH_RESULT_CODE = 1002;

    private BroadcastReceiver myReceiver;

    /**
     * Registered on the host activity and removed in onDestroyView, so resets are received only
     * while the fragment's view exists.
     */
    private void registerBroad() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HOME_RECIVER);
        getActivity().registerReceiver(myReceiver, intentFilter);
    }

    private void unRrgisterBroad() {
        if (myReceiver != null)
            getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the address label is refreshed each time the fragment becomes
        // visible again.
        requestLocation();

    }


    @Override
    public void onStop() {
        super.onStop();
        locationResultListener = null;
    }

    private void showGuide() {
        // The flag defaults to true, so the guide shows on first run. commit() writes false
        // synchronously right after, so later onInit calls skip it.
        SharedPreferences sp = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        boolean isshow = sp.getBoolean("guide_is_first", true);
        if (isshow) {
            GuideDialogFragment dialogFragment = new GuideDialogFragment();
            dialogFragment.show(getFragmentManager(), "dialog");
            sp.edit().putBoolean("guide_is_first", false).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRrgisterBroad();
    }

    private void requestLocation() {
        // Runtime permission requests apply only from API 23. On older systems location starts at
        // once, and on newer ones getLocation runs from the action passed to requestPressines.
        if (Build.VERSION.SDK_INT>= 23){
            requestPressines(Permission.Group.LOCATION, new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    getLocation();
                }
            });
        }
        else
        {
            getLocation();
        }
    }



    private void getLocation() {
       // The callback takes no arguments; setLocation reads the stored city and area from
       // Constants instead.
       locationResultListener = new ConsignorApplication.LocationResultListener() {
            @Override
            public void LocationResult() {
                setLocation();
            }
        };

        ConsignorApplication.consignorApplication.starLocation(locationResultListener);
    }


    /**
     * 当前位置
     */
    private void setLocation() {
        // When no location is stored, the label keeps its current text.
        if (!Constants.locationIsNull(getContext())) {
            String tempAddress = Constants.getCityName(getContext())+ Constants.getAreaName(getContext());
            // City plus area longer than five characters is cut to five and given "..."; a
            // 3-character city and a 4-character area make 7 characters, shown as the first 5 plus
            // "...", while 5 or fewer show whole.
            if (tempAddress.length() > 5)
            {
                tempAddress =tempAddress.substring(0,5);
                tvHomeAddress.setText(tempAddress+"...");
            }
            else
            {
                tvHomeAddress.setText(tempAddress);
            }

        }
    }

    /**
     * 初始化路径，目前只有始发地和目的地
     */
    private void initPath() {
        // Before initAddress has run the list is null and a reset does nothing. The reset leaves
        // sendType unchanged and clears only the time.
        if (orderAddrlists != null) {
            orderAddrlists.clear();
            // The two placeholders are built with 0 and 2 and become index 0 and the last index,
            // the slots toCofirmConsignment checks.
            orderAddrlists.add(new BaseAddressModel(0));
            orderAddrlists.add(new BaseAddressModel(2));
            btnTime.setText("时间");
            sendTime = "";
            adapter.notifyDataSetChanged();
            initHeight();
        }
    }

    /**
     * More than two entries means at least one waypoint, so the list gets 220dp instead of 150dp,
     * converted to pixels through dp2px. The height is written only when it differs, and both
     * branches set the same visibilities.
     */
    private void initHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycleAddres.getLayoutParams();
        int nowHeight;
        if (adapter.getDatas().size() > 2) {
            nowHeight = DensityUtil.dp2px(getContext(), 220f);
            if (layoutParams.height != nowHeight)
                layoutParams.height = nowHeight;
            layoutLocation.setVisibility(View.VISIBLE);
            btnMsg.setVisibility(View.GONE);
            tvUnReadNum.setVisibility(View.GONE);
        } else {
            nowHeight = DensityUtil.dp2px(getContext(), 150f);
            if (layoutParams.height != nowHeight)
                layoutParams.height = nowHeight;
            layoutLocation.setVisibility(View.VISIBLE);
            btnMsg.setVisibility(View.GONE);
            tvUnReadNum.setVisibility(View.GONE);
        }
    }

    private void initAddress() {
        orderAddrlists = new ArrayList<>();
        adapter = new HomeRecycleAdapter(getContext(), R.layout.home_item_address, orderAddrlists);
        recycleAddres.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleAddres.setAdapter(adapter);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recycleAddres.getLayoutParams();
        // The adapter calls back when rows are added or removed, so the height follows those
        // changes too.
        adapter.setItemAddOrCutListener(new HomeRecycleAdapter.ItemChangeListener() {
            @Override
            public void itemChange() {
                initHeight();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped entry is sent to the map picker, and its result is written back at
                // the index carried in the returned model's idx.
                toMapGetAddress(position, orderAddrlists.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initPath();
    }

    /**
     * 促销公告
     */
    private void initBanner() {
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The banner data is the notices list itself, so position here indexes the same
                // list.
                GlideApp.with(view).load(notices.get(position).getIcon()).into((ImageView) view);
            }
        });
        //轮播图
        ((GetRequest) OkGo.get(ConsignorUrl.PROMOTION_GET).tag(this)
                .params("advertType", "1")).execute(new KydCallBack((BaseActivity) getActivity()) {
            // The list is replaced only when code is 0, using the "advert" array. Any parse error
            // is swallowed and leaves notices as it was.
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getIntValue("code");
                    if (code == 0)
                        notices = JSON.parseArray(object.getString("advert"), PromotionModel.class);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs whether the request succeeded or failed, so the banner always gets
                // a list, empty when nothing loaded.
                if (notices == null)
                    notices = new ArrayList<>();
                banner.setData(notices, null);

            }
        });

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // The content field of the tapped promotion opens in the in-app web view.
                InsideWebView.newInstance(getContext(), notices.get(position).getContent());
            }
        });
    }

    /**
     * 根据订单号重建路径
     */
    public void creatPath(String orderNo) {
        // Null or empty order numbers are ignored and no request is sent.
        if (!TextUtils.isEmpty(orderNo)) {
            requestOrder(orderNo);
        }
    }


    private void requestOrder(String orderNo) {
        // The loading dialog opened here is closed in onFinish, after success or failure.
        if (orderNo != null)
            showLodingDialog("");
        ((PostRequest) OkGo.post(ConsignorUrl.ORDER_GET_DETAIL).tag(this)
                .params("orderNo", orderNo)).execute(new KydCallBack((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                JSONObject object = JSON.parseObject(str);
                // The three arrays are parsed separately; middleAdd is optional, while delivAdd
                // and receiveAdd must both parse for the route to be replaced.
                List<BaseAddressModel> delivAdd = JSON.parseArray(object.getString("delivAdd"), BaseAddressModel.class);
                List<BaseAddressModel> middleAdd = JSON.parseArray(object.getString("middleAdd"), BaseAddressModel.class);
                List<BaseAddressModel> receiveAdd = JSON.parseArray(object.getString("receiveAdd"), BaseAddressModel.class);
                // The response may arrive after the list or adapter is gone, or lack an origin or
                // destination, so it is dropped in that case.
                if (orderAddrlists != null && adapter != null && delivAdd != null && receiveAdd != null) {
                    // Delivery entries come first and receive entries last, so index 0 and the
                    // last index stay origin and destination.
                    orderAddrlists.clear();
                    orderAddrlists.addAll(delivAdd);
                    if (middleAdd != null)
                        orderAddrlists.addAll(middleAdd);
                    orderAddrlists.addAll(receiveAdd);
                    adapter.notifyDataSetChanged();
                    initHeight();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLodingDialog();
            }
        });
    }

    /**
     * Switching to immediate hides the time row but keeps sendTime, so toNext still passes any
     * earlier time along with sendType 1.
     */
    private void selectNow() {
        sendType = 1;
        btnImmediately.setSelected(true);
        btnBespeak.setSelected(false);
        layoutTime.setVisibility(View.GONE);
    }

    private void selectBespeak() {
        sendType = 2;
        btnImmediately.setSelected(false);
        btnBespeak.setSelected(true);
        layoutTime.setVisibility(View.VISIBLE);
    }

    /**
     * The booked button both switches the mode and opens the time picker, while the time row and
     * time button only reopen it.
     */
    @OnClick({R.id.btn_msg, R.id.btn_immediately, R.id.btn_bespeak, R.id.layout_time, R.id.btn_next,R.id.btn_time,R.id.btn_my_path})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_immediately:
                selectNow();
                break;
            case R.id.btn_bespeak:
                selectBespeak();
                showTimeDialog();
                break;
            case R.id.layout_time:
            case R.id.btn_time:
                showTimeDialog();
                break;
            case R.id.btn_my_path:
                startActivityForResult(new Intent(getContext(),MypathActivity.class),TO_MY_PATH_RESULT_CODE);
                break;
            case R.id.btn_next:
                // toNext runs only when every route entry is complete.
                if (toCofirmConsignment()) {
                    toNext();
                }
                break;
            default:
                break;
        }
    }

    private void showTimeDialog() {
        if (dialog == null) {
            dialog = new BespeakTimeDialog();
            dialog.setOnTimeSelect(new BespeakTimeDialog.OnTimeSelect() {
                @Override
                public void onTimeSelect(String time) {
                    btnTime.setText(time);
                    sendTime = time;
                }
            });
        }
        dialog.show(getFragmentManager(), "dialog");
    }

    private void toNext() {
        // A booked send without a time reopens the picker instead of moving on.
        if (sendType == 2 && (TextUtils.isEmpty(sendTime))) {
            showTimeDialog();
        } else {
            if (sendType == 2 && !TextUtils.isEmpty(sendTime)) {
                try {
                    // Text that does not match the pattern raises ParseException, which is
                    // printed, and the flow goes on to the next screen without the past-time
                    // check.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
                    Date d2 = sdf.parse(sendTime);
                    // A booked time earlier than now shows a toast, reopens the picker and stops
                    // here.
                    if (d2.getTime() < System.currentTimeMillis()) {
                        showToast("当前预约时间已过，请重新选择");
                        showTimeDialog();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            Map<String, Object> map = new HashMap<>();
            // The map carries the route list object itself together with the send mode and time.
            map.put("paths", orderAddrlists);
            map.put("sendType", sendType);
            map.put("sendTime", sendTime);
            gotoActivity(ConfirmConsignmentActivity.class, map);
        }
    }

    /**
     * Origin is checked first, then destination, then waypoints from index 1 up to the one before
     * last. Only the first incomplete entry gets a toast; in a four-entry list with index 2
     * incomplete, the loop checks 1 and then 2, shows the waypoint toast and returns false.
     */
    private boolean toCofirmConsignment() {
        boolean status = true;
        if (orderAddrlists.get(0).isVoidAddr()) {
            showToast("始发地数据不全，请补全信息");
            status = false;
        } else if (orderAddrlists.get(orderAddrlists.size() - 1).isVoidAddr()) {
            showToast("目的地数据不全，请补全信息");
            status = false;
        } else if (orderAddrlists.size() > 2) {
            for (int i = 1; i < orderAddrlists.size() - 1; i++) {
                if (orderAddrlists.get(i).isVoidAddr()) {
                    showToast("途径地数据不全，请补全信息");
                    status = false;
                    break;
                }
            }
        }
        return status;
    }

    private void toMapGetAddress(int position, BaseAddressModel orderItem) {
        Intent intent = new Intent(getContext(), MapdepartureActivity.class);
        intent.putExtra("address", orderItem);
        startActivityForResult(intent, TO_MAP_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_MY_PATH_RESULT_CODE:
                if (resultCode == BaseActivity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The saved path arrives as a JSON string under "path" and is used only when
                    // it parses to at least two entries, an origin and a destination.
                    if (bundle != null && bundle.getString("path") != null) {
                        List<BaseAddressModel> temp = JSON.parseArray(bundle.getString("path"), BaseAddressModel.class);
                        if (temp != null && temp.size() >= 2) {
                            orderAddrlists.clear();
                            orderAddrlists.addAll(temp);
                            adapter.notifyDataSetChanged();
                            initHeight();
                        }
                    }
                }
                break;
            case TO_MAP_RESULT_CODE:
                if (resultCode == BaseActivity.RESULT_OK && data.getExtras().get("address") != null) {
                    BaseAddressModel temp = (BaseAddressModel) data.getExtras().get("address");
                    // idx must be numeric and inside the list. For example, idx "1" in a
                    // three-entry list removes the waypoint at 1 and inserts the returned model
                    // there, so order and size stay the same.
                    if (orderAddrlists != null && temp != null && FormatUtils.isNumber(temp.getIdx()) && Integer.parseInt(temp.getIdx()) < orderAddrlists.size()) {
                        orderAddrlists.remove(Integer.parseInt(temp.getIdx()));
                        orderAddrlists.add(Integer.parseInt(temp.getIdx()), temp);
                        adapter.notifyDataSetChanged();
                        initHeight();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reacts to every broadcast matching the HOME_RECIVER filter by resetting the route to its two
     * placeholders and clearing the chosen time.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initPath();
        }
    }
}
