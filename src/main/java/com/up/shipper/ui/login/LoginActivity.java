/*
 * Phone-number and SMS-code login screen. Typing an 11-character number enables both the send-code
 * and login buttons; send-code checks the number and starts a 60 s countdown, and login checks the
 * number, the code and the agreement toggle before posting. A successful login stores the token,
 * user id and phone, sets the push alias and replaces this screen with MainActivity. An advert
 * image is loaded on creation, and pressing back twice within 2 s exits the process.
 */
package com.up.shipper.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.up.common.base.AbsFragmentActivity;
import com.up.common.widget.TimeButton;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.FastTapUtils;
import com.up.common.utils.PhoneUtils;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.MainActivity;
import com.up.shipper.R;
import com.up.shipper.model.CodeModel;
import com.up.shipper.model.LoginModel;
import com.up.shipper.model.PromotionModel;
import com.up.shipper.ui.center.UserAgreementActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AbsFragmentActivity implements View.OnClickListener {
    /**
     * Length that enables the buttons; the format itself is checked by PhoneUtils on click.
     */
    private final int charMaxNum = 11;
    protected Context ctx;
    private Button btn_login;
    private TimeButton btn_sendcode;
    private EditText user_phone;
    private EditText user_code;
    private String phone;
    private String password;
    private TextView comfirmbtn;
    private LinearLayout ly_login_xy;//协议
    private TextView login_yhxy;//协议
    private ImageView login_ad;//广告
    private TextWatcher phoneTextWatcher;
    /**
     * Static, so the first-back-press state is shared by every instance; mHandler clears it 2000
     * ms after it is set.
     */
    private static boolean isExit = false;
    /**
     * Ignores the message contents; any delivered message resets isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private List<PromotionModel> notices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_activity_login);
        ctx = this;
        init();
        setClick();
        getImg();
        if (Build.VERSION.SDK_INT >= 23) {
            //6.0及以上使用浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置颜色
            setWindowStatusBarColor(this ,R.color.kydWhite);
        }
    }

    private void init() {
        user_phone = findViewById(R.id.user_phone);
        user_code = findViewById(R.id.user_code);
        btn_login = findViewById(R.id.btn_login);
        btn_sendcode = findViewById(R.id.btn_sencode);
        ly_login_xy = findViewById(R.id.ly_login_xy);
        login_yhxy = findViewById(R.id.login_yhxy);
        login_ad =  findViewById(R.id.login_ad);
        // The agreement toggle starts accepted; clicks flip the selected state, which the login
        // click checks.
        ly_login_xy.setSelected(true);
        View.OnClickListener listener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ly_login_xy:
                        if(v.isSelected()){
                            v.setSelected(false);
                        }else{
                            v.setSelected(true);
                        }
                }
            }
        };
        ly_login_xy.setOnClickListener(listener);
    }

    //设置监听
    private void setClick() {
        btn_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request is sent only when FastTapUtils.isFastClick() returns true.
                if(FastTapUtils.isFastClick()){
                    if(!PhoneUtils.isMobileNumber(user_phone.getText().toString())){
                        showToast("请输入正确的手机号");
                    }else{
                        getcode();
                        // Countdown of 1 * 60 * 1000 = 60000 ms, showing the remaining seconds and
                        // then "重新获取" when it ends.
                        btn_sendcode.setTextAfter("秒").setTextBefore("重新获取").setLenght(1 * 60* 1000);
                        btn_sendcode.setOnClickListener((View.OnClickListener) this);
                    }
                }
            }
        });

        user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept current on every edit, so getcode, which posts this field, always sends the
                // text now in the box.
                phone = user_phone.getText().toString();
                // Only the length is checked here. Both buttons enable and disable together, and
                // PhoneUtils.isMobileNumber does the full check on click.
                if (!TextUtils.isEmpty(phone) && phone.length() == charMaxNum) {//手机号位数正确时可点击
                    btn_sendcode.setEnabled(true);
                    btn_login.setEnabled(true);
                    btn_sendcode.setBackgroundResource(R.drawable.blue_in_all);
                    btn_login.setBackgroundResource(R.drawable.blue_in_all);
                } else {
                    btn_sendcode.setEnabled(false);
                    btn_sendcode.setBackgroundResource(R.drawable.gray_all_round);
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.gray_all_round);
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = user_phone.getText().toString();
                password = user_code.getText().toString();
                // Checks run in order (phone format, empty code, agreement), and only the first
                // failure is shown.
                if (!PhoneUtils.isMobileNumber(user_phone.getText().toString())) {
                    showToast("请输入正确的手机号");

                } else if (password.equals("")) {
                    showToast("请输入验证码");
                } else if (!ly_login_xy.isSelected()) {
                    showToast("请先同意用户协议");
                } else {
                    login();
                }

            }
        });

        login_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, UserAgreementActivity.class);
                startActivity(intent);
            }
        });

    }

    //发送验证码
    public void getcode() {
        HttpParams params = new HttpParams();
        params.put("tel", phone);
        // A code of "0" shows the server's message; any other code shows a fixed "sent, try again
        // in a minute" toast.
        OkGo.<String>post(ConsignorUrl.GET_CODE)
                .tag(this)
                .headers("header1", "headerValue1")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        String result = response.body().toString();
                        CodeModel resultReturn = JSON.parseObject(result, CodeModel.class);
                        if (resultReturn.getCode().equals("0")) {
                            showToast(resultReturn.getMsg());
                        } else {
                            showToast("验证码已发送，请一分钟后再试！");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Throwable throwable = response.getException();
                        // Unknown-host and connect failures show "network unavailable", a socket
                        // timeout shows "timeout", and any other exception shows a generic failure
                        // message.
                        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                            showToast("当前网络不可用");
                        } else if (throwable instanceof SocketTimeoutException) {
                            showToast("请求超时");
                        } else {
                            showToast("验证码发送失败");
                        }
                    }

                });
    }
    //登录
    public void login() {
        HttpParams params = new HttpParams();
        params.put("tel", phone);
        params.put("code", password);
        OkGo.<String>post(ConsignorUrl.LOGIN)
                .tag(this)
                .headers("header1", "headerValue1")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        String result = response.body().toString();
                        LoginModel resultReturn = JSON.parseObject(result, LoginModel.class);


                        // Only code "0" counts as success; the token stored here is what
                        // IndexActivity checks to skip this screen on later launches.
                        if (resultReturn.getCode().equals("0")) {
                            showToast(resultReturn.getMsg());

                            String token = resultReturn.getToken();
                            StorageUtil.put(ctx, "SP_KEY_TOKEN_SHIPPER",token);

                            String id= resultReturn.getId();
                            StorageUtil.put(ctx, "SP_KEY_ID_SHIPPER",id);

                            StorageUtil.put(ctx, "SP_KEY_USER_TEL_SHIPPER",phone);

                            //设置消息推送别名
                            JPushInterface.setAlias(getApplicationContext(), 0, phone);

                            Intent intent = new Intent(ctx, MainActivity.class);
                            // Hands the server's success message to MainActivity as the "loginMsg"
                            // extra.
                            intent.putExtra("loginMsg", resultReturn.getMsg());
                            startActivity(intent);
                            // Finished so that back from MainActivity does not return to the login
                            // form.
                            finish();
                        } else {
                            showToast(resultReturn.getMsg());
                        }
                    }
                });
    }

    /**
     * Empty; each view has its own listener.
     */
    @Override
    public void onClick(View view) {
    }

    //图片广告接口
    public void getImg() {
        HttpParams params = new HttpParams();
        // Same endpoint the home banner queries with type "1"; only the first advert's icon is
        // shown.
        params.put("advertType", "2");
        OkGo.<String>post(ConsignorUrl.PROMOTION_GET)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = JSON.parseObject(response.body());
                            if(object.getIntValue("code") == 0) {
                                // An empty list makes get(0) throw IndexOutOfBoundsException,
                                // which the catch handles by resetting notices to empty and
                                // leaving the image unset.
                                notices = JSON.parseArray(object.getString("advert"), PromotionModel.class);
                                GlideApp.with(login_ad)
                                        .load(notices.get(0).getIcon())
                                        .into(login_ad);
                            }
                        }catch (Exception e){
                            notices = new ArrayList<>();
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false after handling, so the default back action does not finish the
            // activity.
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // First press sets the flag and schedules its reset after 2000 ms; a second press before
        // the reset finishes the activity and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true; // 准备退出
            showToast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }
}
