/*
 * Home screen fragment that shows a promotion banner, the user's city and a driver count for that
 * city. onCreateView wires the views, then starts the banner request and resolves the city.
 * initData uses the cached city name if one exists; otherwise it starts a Baidu LocationClient
 * whose listener caches the first city it finds. Every city change, whether from the cache, the
 * location listener or the city picker, writes tvuserLocation first and then calls getDriverNum,
 * which reads the city back from that TextView. Requests are tagged with the fragment so
 * onDestroyView can cancel them together with the location client.
 */
package com.up.shipper.ui.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.model.HomeModule;
import com.up.shipper.model.PromotionModel;
import com.up.shipper.ui.InsideWebView;
import com.up.shipper.ui.city.ActivitySelectCity;
import com.up.shipper.ui.delivery.DeliveryActivity1;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:首页
 */

public class Home extends Fragment{

    /**
     * Set from getActivity() in onCreateView; the banner request passes it to ShipperCallBack, so
     * it must be assigned before initBanner runs.
     */
    private MainActivity activity;
    //------------声明变量---------------
    //司机数量 用户定位信息
    private TextView tvdriverNum,tvuserLocation;
    //切换定位图标
    private ImageView ivchangeLocation;

    //立即配送
    private ImageView ivtoDeliver;

    private XBanner banner;
    /**
     * Starts empty and is replaced wholesale by the parsed advert list; the banner adapter and the
     * click listener both index into it by position, so it must be the same list that was passed
     * to banner.setData.
     */
    private List<PromotionModel> notices = new ArrayList<>();

    //访问百度地图需要的对象
    private LocationClient locationClient;
    private LinearLayout lllocation;

    //当前城市编码和城市名
    private String cityCode = "", cityName = "";

    //临时测试
    private TextView tvTmpTest;
    //进度条
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.up_activity_home,container,false);
        activity = (MainActivity) getActivity();
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);

        //------------实例化组件---------
        lllocation = view.findViewById(R.id.location);
        ivtoDeliver = view.findViewById(R.id.toDeliver);
        tvdriverNum = view.findViewById(R.id.driverNum);
        tvuserLocation = view.findViewById(R.id.userLocation);
        ivchangeLocation = view.findViewById(R.id.changeLocation);
        tvTmpTest = view.findViewById(R.id.deliverTitleTxt);
        banner = view.findViewById(R.id.banner);
        //--------------初始化数据----------
        initBanner();
        //------------设置监听---------------
        setClick();
        //初始化数据
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only between onResume and onStop, so the banner does not keep scrolling
        // while the fragment is not visible.
        banner.startAutoPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every OkGo request tagged with this fragment (banner and driver count) so their
        // callbacks do not touch destroyed views; the location client is stopped for the same
        // reason, since its listener writes to tvuserLocation and starts a request.
        OkGo.getInstance().cancelTag(this);
        // Null when a cached city name existed, because initData creates the client only when no
        // city is cached.
        if (locationClient != null) {
            locationClient.stop ();
        }
    }

    /**
     * 初始化轮播底部广告
     */
    private void initBanner() {
        // The adapter casts each item view to ImageView and loads the icon of notices at the same
        // position, so the item layout must be an ImageView.
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // 加载图片
                GlideApp.with(view)
                        .load(notices.get(position).getIcon())
                        .into((ImageView) view);

            }
        });
        OkGo.<String>get(ConsignorUrl.PROMOTION_GET)
                .tag(this)
                .params("advertType", "1")
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = JSON.parseObject(response.body());
                            // Only code 0 replaces the list; any other code keeps the current
                            // list, and a parse failure resets it to empty.
                            if(object.getIntValue("code") == 0) {
                                notices = JSON.parseArray(object.getString("advert"), PromotionModel.class);
                            }
                        }catch (Exception e){
                            notices = new ArrayList<>();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the banner is always
                        // given the current list, which may be empty.
                        banner.setData(notices, null);
                    }
                });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
               // The advert's content field is used as the page URL; an empty or null value makes
               // the click do nothing.
               String url = notices.get(position).getContent();
                if(!TextUtils.isEmpty(url)){
                   InsideWebView.newInstance(getContext(), url);
                }
            }
        });
    }


    /**
     * 设置监听
     */
    private void setClick() {
        ivtoDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),DeliveryActivity1.class);
                // Passes whatever the location label shows, which is still empty if neither the
                // cache nor the location listener has supplied a city yet.
                intent.putExtra("userLocation",tvuserLocation.getText().toString());
                startActivity(intent);
            }
        });
        //定位
        lllocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),ActivitySelectCity.class);
                // Request code 99; the result is matched in onActivityResult by the result code
                // 99, not by this request code.
                startActivityForResult(intent,99);
            }
        });
        //临时测试
        tvTmpTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MainActivity activity = (MainActivity) getActivity();
        cityCode = StorageUtil.getString(getContext(),"SP_LOCATION_CITY_CODE","");
        cityName = StorageUtil.getString(getContext(),"SP_LOCATION_CITY_NAME","");

        // A cached city name skips location entirely: the label is set and the count is fetched at
        // once. An empty name starts the location client, and the count is fetched later from the
        // listener.
        if(TextUtils.isEmpty(cityName)){
            //城市名为空时启动定位获取当前城市
            MyLocationListenner myListener = new MyLocationListenner ();
            // The client is created only on this path, which is why onDestroyView checks it for
            // null.
            locationClient = new LocationClient (activity);
            //注册监听函数
            locationClient.registerLocationListener (myListener);
            //配置定位SDK参数
            LocationClientOption option = new LocationClientOption ();
            option.setOpenGps (true);// 打开gps
            option.setAddrType ("all");// 返回的定位结果包含地址信息
            // bd09ll is Baidu's latitude and longitude coordinate system.
            option.setCoorType ("bd09ll");// 设置坐标类型
            option.disableCache (true);// 禁止启用缓存定位
            //当设置true时才有城市、街道、行政区域等地址信息，全部设置
            option.setIsNeedAddress(true);
            // 当设置true时候可以获取附近的商家及地址信息，全部设置
            option.setIsNeedLocationPoiList(true);
            //定位优先级
            option.setPriority(1);
            //设置locationClientOption
            locationClient.setLocOption (option);
            //开始定位
            locationClient.start ();
        }else{
            cityName = StorageUtil.getString(getContext(),"SP_LOCATION_CITY_NAME","");
            // Must come before getDriverNum, which sends the label text as areaId.
            tvuserLocation.setText(cityName);
            getDriverNum();
        }
    }

    /**
     * 获取司机数量
     */
    private void getDriverNum(){
        MainActivity activity = (MainActivity) getActivity();
        // areaId is the city name shown in the label, not a numeric code, so a caller has to
        // update tvuserLocation before calling this.
        OkGo.<String>get(ConsignorUrl.DRIVER_NUM)
                .tag(this)
                .params("userId", activity.getLoginUserId())
                .params("areaId", tvuserLocation.getText().toString())
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any failure to parse the body or set the text is caught and logged, and
                        // the previously shown count is left unchanged.
                        try{
                            String result = response.body().toString();
                            HomeModule dnResultReturn = JSON.parseObject(result,HomeModule.class);
                            tvdriverNum.setText(dnResultReturn.getNum());
                        }catch (Exception e){
                            Log.e("EdriverNum","获取司机数量出错");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("EdriverNum","获取司机数量失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on the result code the city picker returns. A null data intent throws
        // NullPointerException, which is caught and printed, leaving the city unchanged.
        switch (resultCode){
            case 99:
                try {
                    // The picker's name gets "市" appended, e.g. "杭州" becomes "杭州市", before it is
                    // shown and cached.
                    cityName = data.getStringExtra("lngCityName")+ "市";
                    tvuserLocation.setText(cityName);
                    // Only the name is persisted; the stored city code is left as it was.
                    StorageUtil.put(getContext(),"SP_LOCATION_CITY_NAME",cityName);
                    getDriverNum();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 实现监听
     */
    private class  MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation (BDLocation location) {
            if (location != null) {
                //接收位置信息
                StringBuffer city = new StringBuffer (256);
                StringBuffer locatedCityCode=new StringBuffer (256);
                // Only GPS and network fixes contribute a city. Any other result type leaves city
                // empty, and the client keeps running until a later callback delivers a city.
                if (location.getLocType () == BDLocation.TypeGpsLocation) {// GPS定位结果
                    city.append (location.getCity () == null ? "" : location.getCity ());
                } else if (location.getLocType () == BDLocation.TypeNetWorkLocation) {//网络定位结果
                    city.append (location.getCity () == null ? "" : location.getCity ());
                }
                // toString() never returns null, so in effect this only tests for a non-empty
                // city.
                if (city.toString () != null && city.toString ().length () > 0){
                    // Stopped first so later callbacks do not repeat the caching and the
                    // driver-count request.
                    locationClient.stop ();
                    StorageUtil.put (getContext(), "SP_LOCATION_CITY_NAME",city.toString ());
                    StorageUtil.put (getContext(), "SP_LOCATION_CITY_CODE",locatedCityCode.toString ());
                    tvuserLocation.setText(city.toString());
                    getDriverNum();
                }
            }
        }
    }
}
