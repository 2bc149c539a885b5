/*
 * Shows the logged-in shipper's saved drivers in a list, adds a driver by phone number, removes
 * one after a long-press and confirm, and labels each driver with its distance from the device.
 * initMyDriver loads the list from the server into myDriverList and then calls initGps; the
 * location listener writes a distance into every driver model and only then hands the list to the
 * adapter. A successful add reloads the whole list, while a successful delete removes the entry
 * locally. driverNum follows the list size and is sent back to the caller on leaving when tapFlag
 * is "1".
 */
package com.up.shipper.ui.center;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.PhoneUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.CodeModel;
import com.up.shipper.model.MyDriverModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的司机
 */
public class UserDriverActivity extends ShipperFragmentActivity {

    private Button addDriverBtn;// 添加司机
    private EditText driverPhone;// 添加司机手机号
    private ImageView backBtn;// 返回
    private ListView listView;
    private MyDriverListAdapter adapter;
    private List<MyDriverModule> myDriverList = new ArrayList<MyDriverModule>();// 我的司机列表
    /**
     * Starts as "0" and is replaced in onCreate by the caller's "tapFlag" extra. Only the value
     * "1" makes the back paths return driverNum as a result.
     */
    private String tapFlag = "0";// 从哪个页面过来
    private ProgressDialog progressDialog;
    /**
     * Updated after each successful load and delete. It is the only data returned to the caller.
     */
    private int driverNum = 0;
    private LocationClient locationClient;
    /**
     * point holds the device position from the last accepted fix, and pt holds the driver being
     * measured inside the distance loop.
     */
    LatLng point, pt;
    AlertDialog alertDialog;
    private double distance_top;

    private ShipperFragmentActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_driver);
        tapFlag = getIntent().getStringExtra("tapFlag");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        addDriverBtn = findViewById(R.id.addDriverBtn);
        driverPhone = findViewById(R.id.addDriverPhone);
        backBtn = findViewById(R.id.myDriverBackImg);
        listView = findViewById(R.id.myDriverList);

        // The adapter starts out sharing this exact list instance. Later loads assign a new list
        // to the field, so the adapter sees that list only when the location listener calls
        // setMyDriverList.
        adapter = new MyDriverListAdapter(myDriverList, getLayoutInflater(), activity, tapFlag);
        listView.setAdapter(adapter);
        /* 长按删除条目 */
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The position is looked up in the activity's current myDriverList field.
                showDeleteDialog(myDriverList.get(position));
                // Returning true consumes the long-press, so a normal item click is not also
                // delivered.
                return true;
            }
        });
        initMyDriver();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a caller that passed tapFlag "1" gets RESULT_OK with driverNum. Any other
                // value just finishes.
                if (tapFlag.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("driverNum", driverNum);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        addDriverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = driverPhone.getText().toString();
                // The number must pass PhoneUtils.isMobileNumber and be exactly 11 characters long before any
                // request is sent.
                if (PhoneUtils.isMobileNumber(phone)&&phone.length()==11) {
                    addMyDriver();
                } else {
                    showToast("请输入正确手机号");
                }
            }
        });
    }

    /**
     * 删除的弹窗
     */
    private void showDeleteDialog(final MyDriverModule module) {
        // The cancel listener does nothing. The dialog still closes because AlertDialog dismisses
        // itself on a button press.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否删除该联系人")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDriver(module);
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 删除司机
     *
     * @param module
     */
    private void deleteDriver(final MyDriverModule module) {
        OkGo.<String>get(ConsignorUrl.DELETE_DRIVER)
                .tag(this)
                .params("id", Integer.parseInt(module.getDriverId()))
                .execute(new ShipperCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        CodeModel model = JSON.parseObject(result, CodeModel.class);
                        // Code "0" is the only case that changes the list. The server message is
                        // shown whether or not the delete succeeded.
                        if (model.getCode().equals("0")) {
                            myDriverList.remove(module);
                            driverNum = myDriverList.size();
                            adapter.notifyDataSetChanged();
                        }
                        showToast(model.getMsg());
                    }
                });
    }

    /**
     * 获取我的司机
     */
    private void initMyDriver() {
        OkGo.<String>get(ConsignorUrl.MY_DRIVER)
                .tag(this)
                .params("userId", getLoginUserId())
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The "collectCars" array becomes a brand-new list. Distances are
                            // empty until a location fix arrives.
                            myDriverList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("collectCars"), MyDriverModule.class);
                            driverNum = myDriverList.size();
                            // Distances need the drivers' coordinates, so location starts only
                            // after a load succeeds. Each reload, for example after an add,
                            // restarts it.
                            initGps();
                        } catch (Exception e) {
                            // On a parse failure the field is reset to an empty list. driverNum
                            // and the adapter are left unchanged.
                            myDriverList = new ArrayList<MyDriverModule>();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("EUD", "获取我的司机列表失败");
                        myDriverList = new ArrayList<MyDriverModule>();
                    }
                });
    }

    /**
     * 定位
     */
    private void initGps() {
        try {
            MyLocationListenner myListener = new MyLocationListenner();
            // When initGps runs again after an add, the old client is stopped first. Otherwise two
            // clients would keep delivering fixes to separate listeners.
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            // 打开gps
            option.setOpenGps(true);
            option.setAddrType("all");
            // 设置坐标类型
            option.setCoorType("bd09ll");
            // The client asks for a fix every 5000 ms. It keeps doing so until the listener gets a
            // fix of one of the two handled types and stops it.
            option.setScanSpan(5000);
            option.disableCache(true);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationPoiList(true);
            option.setPriority(1);
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The first GPS fix stops updates, so distances are computed once per load.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // 停止定位
                locationClient.stop();
                point = new LatLng(location.getLatitude(), location.getLongitude());
                for (int i = 0; i < myDriverList.size(); i++) {
                    // The driver's latitude and longitude are stored as strings. A null or
                    // non-numeric value makes Double.valueOf throw inside the callback, and the
                    // remaining drivers are left unmeasured.
                    pt = new LatLng(Double.valueOf(myDriverList.get(i).getLatiLoc()), Double.valueOf(myDriverList.get(i).getLongtiLoc()));
                    Double distance = DistanceUtil.getDistance(point, pt);
                    // intValue truncates the distance toward zero, so 1234.9 becomes "1234".
                    int ii = new Double(distance).intValue();
                    myDriverList.get(i).setDistance(ii + "");
                }
                adapter.setMyDriverList(myDriverList);
                adapter.notifyDataSetChanged();
            } else if (location.getLocType() == 161) {
                // 停止定位
                locationClient.stop();
                point = new LatLng(location.getLatitude(), location.getLongitude());
                for (int i = 0; i < myDriverList.size(); i++) {
                    pt = new LatLng(Double.valueOf(myDriverList.get(i).getLatiLoc()), Double.valueOf(myDriverList.get(i).getLongtiLoc()));
                    Double distance = DistanceUtil.getDistance(point, pt);
                    int ii = new Double(distance).intValue();
                    myDriverList.get(i).setDistance(ii + "");
                }
                adapter.setMyDriverList(myDriverList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 添加我的司机
     */
    private void addMyDriver() {
        // The dialog is shown before the request starts. onFinish dismisses it after either
        // success or error.
        progressDialog.show();
        OkGo.<String>get(ConsignorUrl.ADD_DRIVER)
                .tag(this)
                .params("userId", getLoginUserId())
                .params("driverPhone", driverPhone.getText().toString())
                .execute(new ShipperCallBack(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Success depends only on "code" being "0". A body that is not JSON is
                            // only logged, and no toast is shown.
                            if (jsonObject.getString("code").equals("0")) {
                                showToast("添加成功");
                                driverPhone.setText(null);
                                // The input is cleared and the full list is reloaded, so the new
                                // driver arrives with its coordinates and gets a distance.
                                initMyDriver();
                            } else {
                                showToast("添加失败");
                            }
                        } catch (Exception e) {
                            Log.e("EMyDriver", "出错");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("EMyDriver", "请求失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                });

    }


    @Override
    protected void onDestroy() {
        // The client is stopped here so the listener stops getting fixes and touching the adapter
        // after the activity is gone.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tapFlag.equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("driverNum", driverNum);
                setResult(RESULT_OK, intent);
            }
            // The hardware back key follows the same rule as the back image. It sets the driverNum
            // result only for tapFlag "1", and then finishes.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
