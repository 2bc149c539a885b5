/*
 * Lets the user toggle four extra-service rows and returns the choice to the caller as an activity
 * result. onCreate reads an optional JSON extra and preselects matching rows through changeView.
 * One shared click listener toggles each row's selected state; the second row also opens an amount
 * dialog, whose confirm stores the typed text in backmoney. The confirm button runs initRes, which
 * builds JSON of the same shape from the selected rows, plus a space-joined label text and the
 * amount, then finishes with RESULT_OK; with no row selected it only shows a toast.
 */
package com.up.shipper.ui.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.up.common.dialog.CustomDialog;
import com.up.common.edittext.CashierInputFilter;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.ServiceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 额外服务Activity
 */

public class ExtraserviceActivity extends ShipperFragmentActivity{


    private ImageView back;
    private TextView comfirmbtn;

    LinearLayout ly1,ly2,ly3,ly4;
    // Bound by ExtraserviceActivity_ViewBinding.
    TextView comfirmBtn;

    CustomDialog.Builder builder1;
    CustomDialog dialog1;

    private EditText editText;

    /**
     * Raw JSON from the launching intent. changeView expects an object whose "addService" key
     * holds an array of ServiceModel entries.
     */
    private String addService;

    /**
     * Amount for the second row, set only by the dialog's confirm and reset to null when that row
     * is deselected. It is returned as-is, so it can be null while the row is selected, for
     * example when the row was preselected from the extra.
     */
    private String backmoney = null;

    /**
     * Applied to the amount field each time the dialog is built.
     */
    InputFilter[] filters = {new CashierInputFilter()};

    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_extraservice);
        addService = getIntent().getStringExtra("addService");
        initView();
        // A missing or empty extra leaves all four rows unselected.
        if (addService!=null&&!addService.equals("")){
            changeView();
        }
    }

    private void initView(){
        back = findViewById(R.id.iv_back);
        comfirmbtn = findViewById(R.id.comfirm_btn);

        ly1=findViewById(R.id.ly1);
        ly2=findViewById(R.id.ly2);
        ly3=findViewById(R.id.ly3);
        ly4=findViewById(R.id.ly4);

        ly1.setOnClickListener(listener);
        ly2.setOnClickListener(listener);
        ly3.setOnClickListener(listener);
        ly4.setOnClickListener(listener);

        back.setOnClickListener(listener);
        comfirmbtn.setOnClickListener(listener);

    }

    /**
     * Initialized as a field, so it exists before onCreate calls initView and attaches it. It also
     * handles the two dialog buttons, whose cases can only fire after showTextDialog has set
     * dialog1 and editText.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_back:
                    ExtraserviceActivity.this.finish();
                    break;
                case R.id.comfirm_btn:
                    initRes();
                    break;
                case R.id.ly1:
                    if (view.isSelected()){
                        view.setSelected(false);
                    }else {
                        view.setSelected(true);
                    }
                    break;
                case R.id.ly2:
                    if (view.isSelected()){
                        view.setSelected(false);
                        // Deselecting the row also clears its amount, so an amount entered earlier
                        // is not returned.
                        backmoney = null;
                    }else {
                        view.setSelected(true);
                        showTextDialog();
                    }
                    break;
                case R.id.ly3:
                    if (view.isSelected()){
                        view.setSelected(false);
                    }else {
                        view.setSelected(true);
                    }
                    break;
                case R.id.ly4:
                    if (view.isSelected()){
                        view.setSelected(false);
                    }else {
                        view.setSelected(true);
                    }
                    break;

                case R.id.cancelButton:
                    dialog1.dismiss();
                    // Cancel undoes the selection made when the dialog opened. backmoney stays
                    // null, because it was always null while the row was unselected.
                    ly2.setSelected(false);
                    break;
                case R.id.comfirmButton:
                    String content = editText.getText().toString();
                    // An empty entry keeps the dialog open. Any text the filter allowed is stored
                    // as a string, without parsing.
                    if (content.equals("")){
                        showToast("请输入金额");
                    }else {
                        backmoney = content;
                        dialog1.dismiss();
                    }
                    break;
            }
        }
    };

    private void showTextDialog(){
        builder1 = new CustomDialog.Builder(this);
        dialog1 = builder1
                .cancelTouchout(false)
                .view(R.layout.half_dialog_view )
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).width(ViewGroup.LayoutParams.MATCH_PARENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.cancelButton, listener)
                .addViewOnclick(R.id.comfirmButton, listener)
                .build();
        dialog1.show();

        // The edit field is looked up on the builder's view after build, so it belongs to the
        // dialog just shown.
        editText = (EditText) builder1.getView().findViewById(R.id.dialog_edit);
        editText.setFilters(filters);

    }

    private void changeView(){
        List<ServiceModel> list = new ArrayList<ServiceModel>();
        com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(addService);
        String serviceJson = jsonObject1.getString("addService");
        // The empty list created above is replaced by the parsed one. Labels are matched exactly:
        // unknown labels are ignored, and a duplicate just selects the same row again.
        list = JSON.parseArray(serviceJson, ServiceModel.class);
        for (int i=0;i<list.size();i++){
            switch (list.get(i).getLabel()){
                case "需要装卸":
                    ly1.setSelected(true);
                    break;
                case "需要回款":
                    ly2.setSelected(true);
                    break;
                case "纸质回单":
                    ly3.setSelected(true);
                    break;
                case "电子回单":
                    ly4.setSelected(true);
                    break;
            }
        }
    }

    private void initRes(){
        boolean isrun = false;
        JSONArray array = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        // Rows are checked in order 1 to 4, so array entries and label text follow that order. For
        // example, rows 1 and 3 give entries with addId "1" and "3", and text of those two labels
        // separated by one space.
        JSONObject jsonObject = new JSONObject();
        String res = "";
        if (ly1.isSelected()){
            try {
                jsonObject1.put("addId","1");
                jsonObject1.put("label","需要装卸");
                array.put(jsonObject1);
                res = res+"需要装卸"+" ";
                isrun = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ly2.isSelected()){
            try {
                jsonObject2.put("addId","2");
                jsonObject2.put("label","需要回款");
                array.put(jsonObject2);
                isrun = true;
                res = res+"需要回款"+" ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ly3.isSelected()){
            try {
                jsonObject3.put("addId","3");
                jsonObject3.put("label","纸质回单");
                array.put(jsonObject3);
                isrun = true;
                res = res+"纸质回单"+" ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (ly4.isSelected()){
            try {
                jsonObject4.put("addId","4");
                jsonObject4.put("label","电子回单");
                array.put(jsonObject4);
                isrun = true;
                res = res+"电子回单"+" ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isrun){
            try {
                jsonObject.put("addService",array);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removes the trailing space left by the last label. res cannot be empty here, because
            // isrun means at least one label was appended.
            res = res.substring(0,res.length()-1);
            // The launching intent is reused, so its existing extras go back along with the three
            // new ones.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // The service string has the same {"addService":[...]} shape that changeView reads.
            bundle.putString("service",jsonObject.toString());
            bundle.putString("backmoney",backmoney);
            bundle.putString("extraservice",res);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            showToast("至少选择一个选项");
        }
    }
}
