/*
 * Lets the user pick one of nine cargo categories and type a free-text remark, then returns both
 * to the caller. The "msg" and "remark" extras prefill the screen through changeView when either
 * is non-empty. Each category tap sets msg and, through cleanState, leaves only that view
 * selected. Confirm rejects remarks holding emoji; otherwise it puts msg and the remark text on
 * the launching intent, sets RESULT_OK and finishes.
 */
package com.up.shipper.ui.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.up.common.utils.PhoneUtils;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

public class RemarkmsgActivity extends ShipperFragmentActivity{
ImageView back;
TextView comfirmbtn;
TextView msg1;
TextView msg2;
TextView msg3;
TextView msg4;
TextView msg5;
TextView msg6;
TextView msg7;
TextView msg8;
TextView msg9;
TextView editmsg;
/**
 * The chosen category's text. onCreate replaces it with the "msg" extra, which may be null;
 * confirm turns null into "" before returning it.
 */
String msg = "";
String remark = "";


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_remark);
        Intent intent = getIntent();
        remark = intent.getStringExtra("remark");
        msg = intent.getStringExtra("msg");
        initView();
        // changeView runs only when at least one of the two extras is a non-empty string.
        if (remark != null||msg!= null) {
            if((remark != null && ! remark.equals(""))||(msg != null && ! msg.equals(""))) {
                changeView();
            }
        }
    }
    /**
     * Clears all nine category views and then selects the tapped one, so at most one category
     * shows as selected.
     */
    private void cleanState(View v){
        msg1.setSelected(false);
        msg2.setSelected(false);
        msg3.setSelected(false);
        msg4.setSelected(false);
        msg5.setSelected(false);
        msg6.setSelected(false);
        msg7.setSelected(false);
        msg8.setSelected(false);
        msg9.setSelected(false);
        v.setSelected(true);
    }
    private void initView(){
        msg1 = findViewById(R.id.msg1);
        msg2 = findViewById(R.id.msg2);
        msg3 = findViewById(R.id.msg3);
        msg4 = findViewById(R.id.msg4);
        msg5 = findViewById(R.id.msg5);
        msg6 = findViewById(R.id.msg6);
        msg7 = findViewById(R.id.msg7);
        msg8 = findViewById(R.id.msg8);
        msg9 = findViewById(R.id.msg9);
        editmsg = findViewById(R.id.edit_msg);
        back = findViewById(R.id.iv_back);
        comfirmbtn = findViewById(R.id.comfirm_btn);
        msg1.setOnClickListener(listener);
        msg2.setOnClickListener(listener);
        msg3.setOnClickListener(listener);
        msg4.setOnClickListener(listener);
        msg5.setOnClickListener(listener);
        msg6.setOnClickListener(listener);
        msg7.setOnClickListener(listener);
        msg8.setOnClickListener(listener);
        msg9.setOnClickListener(listener);
        back.setOnClickListener(listener);
        comfirmbtn.setOnClickListener(listener);
        msg4.setClickable(true);
    }
    private void changeView() {
        // Null is mapped to "" because a switch on a null String throws; text that matches no case
        // leaves every category unselected.
        switch (msg == null ? "" : msg){
            case "生鲜蔬菜":msg1.setSelected(true);
                break;
            case "食品":msg2.setSelected(true);
                break;
            case "服装":msg3.setSelected(true);
                break;
            case "建材":msg4.setSelected(true);
                break;
            case "家具":msg5.setSelected(true);
                break;
            case "搬家":msg6.setSelected(true);
                break;
            case "配件":msg7.setSelected(true);
                break;
            case "电子产品":msg8.setSelected(true);
                break;
            case "其他":msg9.setSelected(true);
                break;
        }
        // An empty or missing remark leaves the text field as the layout defines it.
        if(remark != null && !remark.equals("")) {
            editmsg.setText(remark);
        }
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    RemarkmsgActivity.this.finish();
                    break;
                case R.id.msg1:
                    msg = "生鲜蔬菜";
                    cleanState(v);
                    break;
                case R.id.msg2:
                    msg = "食品";
                    cleanState(v);
                    break;
                case R.id.msg3:
                    msg = "服装";
                    cleanState(v);
                    break;
                case R.id.msg4:
                    msg = "建材";
                    cleanState(v);
                    break;
                case R.id.msg5:
                    msg = "家具";
                    cleanState(v);
                    break;
                case R.id.msg6:
                    msg = "搬家";
                    cleanState(v);
                    break;
                case R.id.msg7:
                    msg = "配件";
                    cleanState(v);
                    break;
                case R.id.msg8:
                    msg = "电子产品";
                    cleanState(v);
                    break;
                case R.id.msg9:
                    msg = "其他";
                    cleanState(v);
                    break;
                case R.id.comfirm_btn:
                    // A remark containing emoji shows a toast and stops here, so nothing is
                    // returned and the screen stays open.
                    if (PhoneUtils.containsEmoji(editmsg.getText().toString())) {
                        showToast("请勿包含emoji");
                        break;
                    }
                    // A user who tapped no category keeps whatever came in the "msg" extra; null
                    // is returned as "".
                    if(msg==null){
                        msg="";
                    }
                    // putExtras merges into the launching intent's extras, so "msg" and "remark"
                    // overwrite the incoming values of the same keys.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    bundle.putString("remark", editmsg.getText().toString());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    RemarkmsgActivity.this.finish();
                    break;
            }
        }
    };
    /**
     * Gives the field focus first and then asks the window to show the soft keyboard; the input
     * mode is set on the activity's window, not on the field.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
