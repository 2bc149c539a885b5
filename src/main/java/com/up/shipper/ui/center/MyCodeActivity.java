/*
 * Shows the user's own invite code, "bs" followed by the login user id, and lets them submit
 * someone else's referral code. The submit button posts the user id and the trimmed input to the
 * commit endpoint, then puts the server's msg field into tv_msg.
 */
package com.up.shipper.ui.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.up.common.base.KydCallBack;
import com.up.shipper.base.ConsignorUrl;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

/**
 * 我的邀请码
 */
public class MyCodeActivity extends ShipperFragmentActivity {
    private EditText edit_code;
    private TextView tv_msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        edit_code = findViewById(R.id.edit_code);
        tv_msg = findViewById(R.id.tv_msg);
        findViewById(R.id.shipperInviteBackImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView codeTv = findViewById(R.id.tv_code);
        // The code shown is a fixed prefix plus the user id, so user id 42 displays as "bs42".
        codeTv.setText("bs"+getLoginUserId());
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    private void requestCode() {
        // Each tap sends a new request with the current input; empty input is still posted as an
        // empty string after trimming.
        OkGo.<String>post(ConsignorUrl.COMMIT_CODE)
                .tag(this)
                .params("id",getLoginUserId())
                .params("referralPeopleCode",edit_code.getText().toString().trim())
                .execute(new KydCallBack(this){
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the msg field of the JSON body is read, so the message shown is
                        // whatever text the server returns for this submission.
                        JSONObject ob = JSONObject.parseObject(response.body());
                        tv_msg.setText(ob.getString("msg"));
                        tv_msg.setSelected(true);
                    }
                });
    }
}
