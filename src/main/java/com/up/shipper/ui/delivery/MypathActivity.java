/*
 * Loads the signed-in user's saved routes and lets the user pick one, add one or delete some. Each
 * onStart runs GetCouponTask, which fetches the routes on a background thread; onPostExecute then
 * shows either the empty layout (initEmptyView) or the list layout (initData then initListView).
 * initData fills mData with one row per route and path with each route's raw stop array, both
 * keyed by the route key. Picking a row returns that route's stop array to the caller and
 * finishes. The subtitle toggles delete mode through flag; a confirmed delete runs deleData and
 * then afterView, which leaves delete mode.
 */
package com.up.shipper.ui.delivery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.R;
import com.up.shipper.base.ShipperCallBack;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.LoginModel;
import com.up.shipper.model.MypathModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MypathActivity extends ShipperFragmentActivity {
    private ShipperFragmentActivity activity = this;
    /**
     * Rows shown in the list, rebuilt by initData. PathAdapter keeps this same list object, so
     * removing from it in deleData also changes what the adapter reports.
     */
    private List<MypathModel> mData;
    private ImageView back;
    private ListView PathList;
    private TextView comfirmbtn;
    // Bound by MypathActivity_ViewBinding.
    LinearLayout layoutNoData;
    RecyclerView rvPath;
    TextView comfirmBtn;
    private TextView subtitle;
    private TextView pagetitle;
    private ImageView Deliv;
    private View Delview;
    /**
     * True in normal selection mode, false while delete mode is on; the sub_title click flips it
     * and afterView resets it to true.
     */
    private boolean flag = true;
    ListviewHeight listviewHeight = new ListviewHeight();
    MypathModel currentPath;
    private List<MypathModel> mDetail = new ArrayList<>();
    /**
     * Route key to its JSON array of stops, filled by initData and read on row click so the caller
     * gets every stop, not only the two addresses shown.
     */
    private Map<String, JSONArray> path = new HashMap<>();

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from AddpathActivity fetches the list again and
        // redraws whichever layout fits.
        new GetCouponTask().execute();
    }

    /**
     * Wires the empty layout (activity_mypath), whose back icon has its own id iv_back1; the
     * confirm button opens AddpathActivity so the user can add a first route.
     */
    private void initEmptyView() {
        back = findViewById(R.id.iv_back1);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back1:
                        MypathActivity.this.finish();
                        break;
                    case R.id.comfirm_btn:
                        MypathActivity.this.gotoActivity(AddpathActivity.class,null);
                        break;
                }
            }
        };
        back.setOnClickListener(handler);
        comfirmbtn.setOnClickListener(handler);
    }
    /**
     * The comfirm_btn click of MypathActivity_ViewBinding: the same as in initEmptyView and initListView.
     */
    void onViewClicked() {
        gotoActivity(AddpathActivity.class, null);
    }

    /**
     * Wires the list layout (activity_deletepath). It expects mData to be set already by initData,
     * since the adapter is built from it at the end.
     */
    private void initListView() {
        back = findViewById(R.id.iv_back);
        PathList = findViewById(R.id.lv);
        subtitle = findViewById(R.id.sub_title);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        pagetitle = findViewById(R.id.page_title);
        PathList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            view.setSelected(true);
                            // The launching intent is reused as the result, so the "path" extra is
                            // added beside whatever extras it already carried.
                            Intent intent = getIntent();
                            Bundle bundle = new Bundle();
                            // The extra is the JSON text of the whole stop array for the clicked
                            // row's key. If any step throws, the catch below swallows it and the
                            // activity stays open with no result set.
                            bundle.putString("path", path.get(mData.get(position).getKey()).toString());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }catch (Exception e){
                            
                        }
            }
        });
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        MypathActivity.this.finish();
                        break;
                    case R.id.comfirm_btn:
                        MypathActivity.this.gotoActivity(AddpathActivity.class,null);
                        break;
                    // Delete mode hides the add and back buttons, retitles the page and shows the
                    // delete icon on every row view the list currently holds as a child; a second
                    // tap goes through afterView to undo all of this.
                    case R.id.sub_title:
                        if (flag == true) {
                            comfirmbtn.setVisibility(View.INVISIBLE);
                            subtitle.setText("关闭");
                            back.setVisibility(View.INVISIBLE);
                            pagetitle.setText("删除路线");
                            for (int i = 0; i < PathList.getChildCount(); i++) {
                                Delview = PathList.getChildAt(i);
                                Deliv = Delview.findViewById(R.id.del_path);
                                Deliv.setVisibility(View.VISIBLE);
                            }
                            flag = false;
                        } else {
                            afterView();
                            flag = true;
                        }
                        break;

                }
            }
        };
        back.setOnClickListener(handler);
        subtitle.setOnClickListener(handler);
        comfirmbtn.setOnClickListener(handler);

        LayoutInflater inflater = getLayoutInflater();
        PathAdapter adapter = new PathAdapter(inflater, mData);

        PathList.setAdapter(adapter);

        // Called after setAdapter so the helper can work from the rows the new adapter supplies.
        listviewHeight.setListViewHeightBasedOnChildren(PathList);
    }



    /**
     * Expects a JSON object whose keys other than code and msg each hold an array of stops. For
     * example {"code":0,"k1":[{"type":"0","mapAddr":"A","num":"7"},{"type":"2","mapAddr":"B"}]}
     * yields one row with departure A, arrival B, num 7 and key k1. A null argument leaves mData
     * empty.
     */
    private void initData(String pathListJson) {
        mData = new ArrayList<>();
        if (pathListJson == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(pathListJson);
            Iterator nameItr = jsonObject.keys();
            while(nameItr.hasNext()) {
                String key = (String) nameItr.next();
                jsonObject.getString(key);
                if("code".equals(key)||"msg".equals(key)){
                    continue;
                }
                JSONArray item = jsonObject.getJSONArray(key);
                String del = null;
                String arr = null;
                String num = null;
                for (int j = 0; j < item.length(); j++) {
                    // The key goes into path only when its array has at least one stop; putting it
                    // again on each pass changes nothing.
                    path.put(key,item);
                    JSONObject jsonObject2 = item.getJSONObject(j);
                    // A type "0" stop gives the departure address and num, and a type "2" stop
                    // gives the arrival; stops of other types are skipped, and if a type repeats,
                    // the last one in the array wins.
                    if ("0".equals(jsonObject2.getString("type"))) {
                        del = jsonObject2.getString("mapAddr");
                        num = jsonObject2.getString("num");
                    }
                    if ("2".equals(jsonObject2.getString("type"))) {
                        arr = jsonObject2.getString("mapAddr");
                    }
                }
                // A route lacking either a type "0" or a type "2" stop gets no row, though its
                // array is still kept in path.
                if (del != null && arr != null) {
                    currentPath = new MypathModel(del, arr, num,key);
                    mData.add(currentPath);
                }
            }
        } catch (JSONException e) {
            // A malformed body ends parsing here, so mData keeps only the rows added before the
            // error. A body of "[]" is not a JSON object and fails at once, leaving mData empty.
            return;
        }
    }

    private class GetCouponTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // "[]" is what the method returns for a failed request or an exception. onPostExecute
            // sends it down the list branch, where initData finds no rows, so the user sees an
            // empty list layout.
            String result = "[]";
            try {
                // execute() is the blocking OkGo call, allowed here because doInBackground runs
                // off the main thread.
                okhttp3.Response response = OkGo.get(ConsignorUrl.PATH_GET)
                        .tag(this)
                        .params("token", getToken())
                        .params("userType", getUserType())
                        .params("userId", getLoginUserId())
                        .execute();
                if (response.isSuccessful()) {
                    String destStr = response.body().string();
                    result = destStr;
                } else {
                    // On a non-success status the body is not read, so the response is closed
                    // here.
                    response.close();
                    result = "[]";
                }
            } catch (Exception e) {
                result = "[]";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Exact string match against a reply that holds only msg and code and so has no
            // routes; any other body, even one that differs only in key order or spacing, takes
            // the list branch.
            if (result == null||result.equals("{\"msg\":\"查找我的路线成功\",\"code\":0}")) {
                setContentView(R.layout.activity_mypath);
                initEmptyView();
            }else {
                setContentView(R.layout.activity_deletepath);
                initData(result);
                initListView();
            }
        }
    }

    /**
     * Builds one row per MypathModel in the shared list; each row's delete icon opens the
     * confirmation dialog for that row's position.
     */
    public class PathAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<MypathModel> mData;

        public PathAdapter(LayoutInflater inflater, List<MypathModel> data) {
            mInflater = inflater;
            mData = data;
        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public  String getItemNum(int position){
            MypathModel orderItem = mData.get(position);
            return orderItem.getNum();
        }

        /**
         * Get a View that displays the data at the specified position in the data set. You can either
         * create a View manually or inflate it from an XML layout file. When the View is inflated, the
         * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
         * You can also create convertview on-the-fly by constructing a subclass of
         * {ViewGroup.LayoutParams} and setting parameters on the convertview.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want.
         * @param convertview The old view to reuse, if possible. Note: You should check that this view
         *                    is non-null and of an appropriate type before using. If it is not possible to convert
         *                    this view to display the correct data, this method can create a new view.
         * @param viewGroup   The parent that this view will eventually be attached to
         * @return A View corresponding to the data at the specified position.
         */
        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            // A fresh row view is inflated on every call and convertview is ignored, so every row
            // starts with its delete icon hidden. Delete mode reaches rows only through the
            // children the sub_title handler walks.
            View viewPath = mInflater.inflate(R.layout.deletepath_item, null);
            MypathModel orderItem = mData.get(position);
            TextView path_del = viewPath.findViewById(R.id.path_del);
            TextView path_arr = viewPath.findViewById(R.id.path_arr);
            TextView path_num = viewPath.findViewById(R.id.path_num);
            ImageView Delpath = viewPath.findViewById(R.id.del_path);
            Delpath.setVisibility(View.INVISIBLE);
            path_del.setText(orderItem.getDel());
            path_arr.setText(orderItem.getArr());
            // Shows the 1-based position, not the route's num; the third row shows "3".
            path_num.setText((position + 1) + "");
            Delpath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is built; deleData uses it as an index
                    // into mData.
                    showNormalDialog(position);
                }
            });
            return viewPath;
        }
    }

    /**
     * The row is removed from mData before the server replies. The list view is rebuilt only when
     * the reply code is "0". Otherwise the row stays removed from the displayed list.
     */
    private void deleData(int position) {
        MypathModel ordertest = mData.get(position);
        String num = ordertest.getNum();
        mData.remove(position);
        ((BaseAdapter) PathList.getAdapter()).notifyDataSetChanged();

        // The server is told which route to delete by its num value, the one taken from its type
        // "0" stop.
        GetRequest callBack = OkGo.get(ConsignorUrl.PATH_DELETE)
                .tag(this)
                .params("token", getToken())
                .params("userType", getUserType())
                .params("num", num);

        callBack.execute(new ShipperCallBack(this) {

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("msg", response.body().toString());
                String result = response.body().toString();
                LoginModel resultReturn = JSON.parseObject(result, LoginModel.class);
                // The reply is parsed as LoginModel only to read its code. On "0" a new adapter is
                // built over the already shrunk mData and the list height is computed again.
                if (resultReturn.getCode().equals("0")) {
                    LayoutInflater inflater = getLayoutInflater();
                    PathAdapter adapter = new PathAdapter(inflater, mData);
                    PathList.setAdapter(adapter);
                    listviewHeight.setListViewHeightBasedOnChildren(PathList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("msg", "error");
            }
        });
    }

    /**
     * Leaves delete mode. When no routes remain, it switches to the empty layout and rewires
     * through initEmptyView.
     */
    private void afterView() {
        // Hides the delete icon on every child the list holds, the reverse of the sub_title
        // handler.
        for (int i = 0; i < PathList.getChildCount(); i++) {
            Delview = PathList.getChildAt(i);
            Deliv = Delview.findViewById(R.id.del_path);
            Deliv.setVisibility(View.INVISIBLE);
        }
        comfirmbtn.setVisibility(View.VISIBLE);
        if (mData.size() == 0) {
            subtitle.setVisibility(View.GONE);
            setContentView(R.layout.activity_mypath);
            initEmptyView();
        }else {
            // With routes left, the subtitle goes back to its normal label so it can start delete
            // mode again.
            subtitle.setText("删除");
        }
        back.setVisibility(View.VISIBLE);
        pagetitle.setText("选择路线");
        flag = true;
    }

    private void showNormalDialog(final int position) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("你确定要删除该路径？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleData runs before afterView, so afterView sees the shrunk mData and
                        // switches to the empty layout when the last route was deleted.
                        deleData(position);
                        afterView();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only leaves delete mode; mData and the server are untouched.
                        afterView();
                    }
                });
        // 显示
        normalDialog.show();
    }
}
