/*
 * Builds a delivery route from one start point, any number of intermediate points and one end
 * point, then submits it. Tapping the start row, the end row or an intermediate row opens
 * MapdepartureActivity with a type ("0", "1" or "2") and a 1-based idx, using the same number as
 * the request code. onActivityResult reads the chosen MypathModel and stores it in delModel, in
 * the matching mData entry or in recModel, then updates the views. addPath and deleData change
 * mData and rebuild PathAdapter, resizing the list through ListviewHeight. sendJson checks the
 * three parts, serializes them into a route array and sends it to PATH_ADD, closing the screen
 * when the reply code is "0".
 */
package com.up.shipper.ui.delivery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.common.base.SerializableMap;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.DeliveryModule;
import com.up.shipper.model.LoginModel;
import com.up.shipper.model.MypathModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddpathActivity  extends ShipperFragmentActivity {
    private  ShipperFragmentActivity activity = this;
    private  TextView  addpath;

    private  String userId = "2";
    private  ListView PathList;
    private String type;
    private String idx;
    private  ImageView back;
    private  TextView comfirmbtn;
    /**
     * Intermediate points in route order; the entry at index k is idx k+1 both in the picker
     * request and in the submitted JSON.
     */
    private List<MypathModel>mData;
    /**
     * Start and end points begin as new models so they are non-null before anything has been
     * picked; onActivityResult replaces them.
     */
    private  MypathModel delModel = new MypathModel();
    private  MypathModel recModel = new MypathModel();
    private  JSONArray route;
    private String mapAddr;
    private TextView delUnit;
    private TextView delAdd;
    private TextView arrAdd;
    private  TextView arrUnit;
    private TextView delPerson;
    private TextView delPhone;
    private TextView arrPerson;
    private TextView arrPhone;
    /**
     * Used after every adapter swap to size the list view to its current rows.
     */
    ListviewHeight listviewHeight = new ListviewHeight();

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_addpath);
        initView();

    }

    //初始化控件
    private  void  initView(){

        mData = new ArrayList<MypathModel>();
        back = findViewById(R.id.iv_back1);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        PathList = findViewById(R.id.lv);
        addpath = findViewById(R.id.addpath);
        LinearLayout ly_del = findViewById(R.id.ly_del);
        LinearLayout ly_arr = findViewById(R.id.ly_arr);
        delUnit = findViewById(R.id.del_unit);
        arrUnit = findViewById(R.id.arr_unit);
        delAdd = findViewById(R.id.del_add);
        arrAdd = findViewById(R.id.arr_add);
        delPerson = findViewById(R.id.del_person);
        arrPerson = findViewById(R.id.arr_person);
        delPhone = findViewById(R.id.del_phone);
        arrPhone =findViewById(R.id.arr_phone);

        // One listener serves all five clickable views and dispatches on the view id.
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_back1:
                        finish();
                        break;
                    case R.id.comfirm_btn:
                        sendJson();
                        break;
                    case R.id.addpath:
                        addPath();
                        break;
                    case R.id.ly_del:
                        // Type "0" with request code 0 marks the start point; onActivityResult
                        // branches on the request code to know which slot to fill.
                        Intent  intent1 = new Intent(AddpathActivity.this,MapdepartureActivity.class);
                        intent1.putExtra("type","0");
                        intent1.putExtra("idx","0");
                        startActivityForResult(intent1,0);
                        break;
                    case R.id.ly_arr:
                        // Type "2" with request code 2 marks the end point.
                        Intent  intent2 = new Intent(AddpathActivity.this,MapdepartureActivity.class);
                        intent2.putExtra("type","2");
                        intent2.putExtra("idx","0");
                        startActivityForResult(intent2,2);
                        break;
                    default:
                        break;
                }

            }
        };

        back.setOnClickListener(handler);
        comfirmbtn.setOnClickListener(handler);
        addpath.setOnClickListener(handler);
        ly_del.setOnClickListener(handler);
        ly_arr.setOnClickListener(handler);

        // Contact lines stay hidden until a picked address supplies a person or phone.
        delPerson.setVisibility(View.GONE);
        delPhone.setVisibility(View.GONE);
        arrPerson.setVisibility(View.GONE);
        arrPhone.setVisibility(View.GONE);

    }

 //提交路线
    private void sendJson() {
        //先判空
        if (delModel.getMapAddr().equals("")){
            showToast("请输入起始地址");
        }else  if (recModel.getMapAddr().equals("")){
            showToast("请输入终点地址");
        }else  if(checkPath()){
            showToast("请输入途径地地址");

        }
        else {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            // The start point goes first with type "0" and idx "0".
            JSONObject p1 = new JSONObject();
            try {
                p1.put("userId",getLoginUserId());
                p1.put("type","0");
                p1.put("idx","0");
                p1.put("mapLongti",delModel.getMapLongti());
                p1.put("mapLati",delModel.getMapLati());
                p1.put("mapAddr",delModel.getMapAddr());
                p1.put("unitAddr",delModel.getUnitAddr());
                p1.put("person",delModel.getPerson());
                p1.put("phone",delModel.getPhone());
                p1.put("area",delModel.getArea());
                array.put(p1);

                // Intermediate points follow in list order with type "1" and a numeric idx of k+1,
                // so three points get idx 1, 2 and 3. These entries carry no person or phone
                // fields.
                for (int k=0;k<mData.size();k++){
                    MypathModel model = mData.get(k);
                    JSONObject p2 = new JSONObject();
                    p2.put("userId",getLoginUserId());
                    p2.put("type","1");
                    p2.put("idx",k+1);
                    p2.put("mapLongti",mData.get(k).getMapLongti());
                    p2.put("mapLati",mData.get(k).getMapLati());
                    p2.put("mapAddr",mData.get(k).getMapAddr());
                    p2.put("unitAddr",mData.get(k).getUnitAddr());
                    p2.put("area",mData.get(k).getArea());
                    array.put(p2);
                }
                // The end point is appended last with type "2"; its idx is also "0", so type alone
                // tells it apart from the start point.
                JSONObject p3 = new JSONObject();
                p3.put("userId",getLoginUserId());
                p3.put("type","2");
                p3.put("idx","0");
                p3.put("mapLongti",recModel.getMapLongti());
                p3.put("mapLati",recModel.getMapLati());
                p3.put("mapAddr",recModel.getMapAddr());
                p3.put("unitAddr",recModel.getUnitAddr());
                p3.put("person",recModel.getPerson());
                p3.put("phone",recModel.getPhone());
                p3.put("area",recModel.getArea());
                array.put(p3);
                // The whole route is sent as one string parameter shaped like {"route":[start,
                // points..., end]}.
                root.put("route",array);
                OkGo.<String>get(ConsignorUrl.PATH_ADD)
                        .tag(this)
                        .params("token","YOUR_API_TOKEN")
                        .params("userType","2")
                        .params("route",root.toString())
                        .execute(new ShipperCallBack(activity) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.e("msg", response.body().toString() );
                                String result = response.body().toString();
                                LoginModel resultReturn = JSON.parseObject(result, LoginModel.class);
                                // Only reply code "0" closes the screen; any other code leaves it
                                // open with the entered data.
                                if (resultReturn.getCode().equals("0")) {
                                    AddpathActivity.this.finish();

                                }

                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                Log.e("msg", "error" );

                            }


                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
//检测途径地数据
    private boolean checkPath() {
        // Returns true as soon as any intermediate point has an empty latitude; the break stops
        // the loop there, so later entries cannot reset the flag. With no intermediate points it
        // returns false and submission goes ahead.
        boolean b = false;
        for (int k=0;k<mData.size();k++){
            MypathModel model = mData.get(k);
            if (model.getMapLati().equals("")){
                b = true;
                break;
            }else {
                b = false;
            }
        }

        return b;
    }

    //地址选择页面的返回
    @Override
    protected void  onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        new DeliveryModule();
        // Request code 0 is the start point picked through the listener in initView.
        if (requestCode == 0&&resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            delModel=new MypathModel();
            // The picker returns a SerializableMap under "Map" whose "addr" entry is the chosen
            // MypathModel.
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                delModel = (MypathModel) map.get("addr");
            } else {
                finish();
            }
            // The address text is shown only when both unit and map address are non-empty;
            // otherwise the row falls back to its prompt and hides the second line.
            if (!"".equals(delModel.getUnitAddr())&&!"".equals(delModel.getMapAddr())){
                delUnit.setText(delModel.getUnitAddr());
                delAdd.setVisibility(View.VISIBLE);
                delAdd.setText(delModel.getMapAddr());

            }else {
                delUnit.setText("请输入起始地址");
                delAdd.setVisibility(View.GONE);
                delAdd.setText("");

            }
            if (!"".equals(delModel.getPerson())){
                delPerson.setText(delModel.getPerson());
                delPerson.setVisibility(View.VISIBLE);

            }else {
                delPerson.setVisibility(View.GONE);

            }

            if (!"".equals(delModel.getPhone())){
                delPhone.setText(delModel.getPhone());
                delPhone.setVisibility(View.VISIBLE);

            }else {
                delPhone.setVisibility(View.GONE);

            }

        }else  if (requestCode == 1&&resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            MypathModel model = new MypathModel();
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                model = (MypathModel) map.get("addr");
            } else {
                finish();
            }
            // The idx sent to the picker (position+1) is turned back into a 0-based index, so idx
            // "2" updates mData.get(1). Fields are copied into the existing entry, so the list
            // keeps the same objects in the same order.
            MypathModel item = mData.get(Integer.parseInt(model.getIdx())-1);
            item.setUnitAddr(model.getUnitAddr());
            item.setMapAddr(model.getMapAddr());
            item.setPerson(model.getPerson());
            item.setPhone(model.getPhone());
            item.setMapLati(model.getMapLati());
            item.setMapLongti(model.getMapLongti());
            item.setArea(model.getArea());
            // Rebuilds the list so the updated row shows its new address and contact lines.
            refreshPathlist();


        }else  if (requestCode == 2&&resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            recModel=new MypathModel();
            SerializableMap serializableMap = (SerializableMap)bundle.get("Map");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                recModel = (MypathModel) map.get("addr");
            } else {
                finish();
            }
            if (!"".equals(recModel.getMapAddr())&&!"".equals(recModel.getUnitAddr())){
                arrUnit.setText(recModel.getUnitAddr());
                arrAdd.setVisibility(View.VISIBLE);
                arrAdd.setText(recModel.getMapAddr());

            }else {
                arrUnit.setText("请输入终点地址");
                arrAdd.setVisibility(View.GONE);
                arrAdd.setText("");

            }
            if (!"".equals(recModel.getPerson())){
                arrPerson.setText(recModel.getPerson());
                arrPerson.setVisibility(View.VISIBLE);

            }else {
                arrPerson.setVisibility(View.GONE);

            }

            if (!"".equals(recModel.getPhone())){
                arrPhone.setText(recModel.getPhone());
                arrPhone.setVisibility(View.VISIBLE);

            }else {
                arrPhone.setVisibility(View.GONE);

            }

        }



    }
 //刷新途径地
    private  void  refreshPathlist(){
        // Each refresh builds a new adapter over the same mData instead of notifying the old one,
        // then recomputes the list height from its rows.
        LayoutInflater mInfalter = getLayoutInflater();
        PathAdapter pathAdapter = new PathAdapter(mInfalter,mData);
        PathList.setAdapter(pathAdapter);
        listviewHeight.setListViewHeightBasedOnChildren(PathList);

    }
    //新增途径地
    private  void  addPath(){
        // Appends an empty intermediate point at the end of the route; its row shows the prompt
        // text until a location is picked for it.
        MypathModel pathModel = new MypathModel();
        mData.add(pathModel);
        LayoutInflater mInfalter = getLayoutInflater();
        PathAdapter pathAdapter = new PathAdapter(mInfalter,mData);
        PathList.setAdapter(pathAdapter);
        listviewHeight.setListViewHeightBasedOnChildren(PathList);
    }



    /**
     * Asks for confirmation before removing an intermediate point; only the positive button
     * deletes, and the negative button just closes the dialog.
     */
    private  void  showDeldialog(final int position){
        AlertDialog.Builder  normalDialog = new AlertDialog.Builder(AddpathActivity.this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("你确定要删除该途径地？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleData(position);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        normalDialog.show();


    }

    private  void deleData(int position){

        MypathModel Pathitem = mData.get(position);
        // Removing shifts later points down one place; because the adapter is rebuilt, their row
        // positions and the idx sent to the picker are recomputed. For example, deleting index 0
        // of three makes the old idx 2 become idx 1.
        mData.remove(position);
        LayoutInflater mInfalter = getLayoutInflater();
        PathAdapter pathAdapter = new PathAdapter(mInfalter,mData);
        PathList.setAdapter(pathAdapter);
        listviewHeight.setListViewHeightBasedOnChildren(PathList);

    }




    /**
     * Inner non-static adapter, so its rows can start the picker and show the delete dialog on the
     * enclosing activity.
     */
    public class PathAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private  List<MypathModel>mData;
        /**
         * Shares the activity's mData list, so edits made in onActivityResult show up once the
         * adapter is rebuilt.
         */
        public PathAdapter(LayoutInflater inflater, List<MypathModel> mData ){
            mInflater=inflater;
            this.mData=mData;
        }
        @Override
        public int getCount() {
            return mData.size();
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
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and convertview is ignored.
            View viewPath = mInflater.inflate(R.layout.addpath_delivery, null);
            MypathModel orderItem = mData.get(position);
            ImageView Delpath = viewPath.findViewById(R.id.delpath);
            LinearLayout lypath = viewPath.findViewById(R.id.ly_path);
            TextView path_build = viewPath.findViewById(R.id.path_build);
            TextView path_addr = viewPath.findViewById(R.id.path_add);
            TextView path_person = viewPath.findViewById(R.id.path_person);
            TextView path_phone = viewPath.findViewById(R.id.path_phone);
            path_person.setVisibility(View.GONE);
            path_phone.setVisibility(View.GONE);
            path_addr.setVisibility(View.GONE);
            // The address is shown only when both unit and map address are non-empty; otherwise
            // the row shows the prompt and the map-address line stays hidden.
            if (orderItem.getUnitAddr()!=""&&!orderItem.getUnitAddr().equals("")&&orderItem.getMapAddr()!=""&&!orderItem.getMapAddr().equals("")){
                path_build.setText(orderItem.getUnitAddr());
                path_addr.setText(orderItem.getMapAddr());
                path_addr.setVisibility(View.VISIBLE);
            }else {
                path_build.setText("请输入途径地址");

            }
            // Person and phone lines start hidden and appear only for non-empty values.
            if (!"".equals(orderItem.getPerson())){
                path_person.setText(orderItem.getPerson());
                path_person.setVisibility(View.VISIBLE);

            }


            if (!"".equals(orderItem.getPhone())){
                path_phone.setText(orderItem.getPhone());
                path_phone.setVisibility(View.VISIBLE);

            }



            // The listener keeps this row's position; that stays correct because the adapter is
            // rebuilt after every add, edit or delete.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.ly_path:
                            Intent intent = new Intent(AddpathActivity.this,MapdepartureActivity.class);
                            intent.putExtra("type","1");
                            // Row position 0 is sent as idx "1", and request code 1 routes the
                            // result to the intermediate-point branch of onActivityResult.
                            intent.putExtra("idx",""+(position+1));
                            startActivityForResult(intent, 1);
                            break;
                        case R.id.delpath:
                            showDeldialog(position);
                            break;
                        default:
                            break;

                    }
                }
            };


            Delpath.setOnClickListener(listener);
            lypath.setOnClickListener(listener);
            return viewPath;
        }
    }


}
