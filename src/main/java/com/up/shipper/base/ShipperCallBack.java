/*
 * OkGo string callback tied to a ShipperFragmentActivity. onStart adds the token and user type to
 * each request. convertResponse rejects failed, bodiless or intercepted responses by throwing
 * IllegalStateException. onError turns exceptions into a dialog message, a toast or a redirect to
 * login. Every instance registers its dialog in a static list, and pressing OK on any one
 * dismisses all of them.
 */
package com.up.shipper.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ShipperCallBack extends AbsCallback<String> {
    private ShipperFragmentActivity activity;
    /**
     * Shared by all callbacks, so several failing requests show dialogs that a single OK press
     * dismisses together.
     */
    private static List<AlertDialog> alertDialogs=new ArrayList<>();
    private  AlertDialog alertDialog=null;
    public ShipperCallBack(ShipperFragmentActivity activity){
        this.activity=activity;
        // If the dialog cannot be built, alertDialog stays null and errors fall back to the
        // activity's toast.
        try{
            alertDialog= new AlertDialog.Builder(activity).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (AlertDialog item:alertDialogs){
                        item.dismiss();
                    }
                    alertDialogs=new ArrayList<>();
                }
            }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialogs.add(alertDialog);
        }catch (Exception e){
            Log.e("KydCallBack",String.valueOf(e.getMessage()));
            alertDialog=null;
        }

    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("未知的网络请求错误！");
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("未知的网络请求错误！");
        }

        String s=body.string();
        Integer code=null;
        try{
            JSONObject jsonObject= JSON.parseObject(s);
             code=jsonObject.getInteger("code");
        }catch(Exception e){
            e.printStackTrace();
        }
        // A body whose JSON "code" is -10 is turned into an exception whose message onError
        // matches to send the user to login. Non-JSON bodies leave code null and pass through
        // unchanged.
        if (code!=null&&code==-10){
            throw new IllegalStateException("请求被拦截");
        }
       return s;

    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        String token=this.activity.getToken();
        String userType=this.activity.getUserType();
        // With no token, neither parameter is added, not even the user type.
        if(!TextUtils.isEmpty(token))
            request.params("token",token,new boolean[0]).params("userType",userType,new boolean[0]);

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A dialog still showing stays in the list so the OK button can dismiss it. Otherwise it
        // is dropped so the static list does not keep it.
        if (alertDialog!=null&&!alertDialog.isShowing()) {
            alertDialogs.remove(alertDialog);
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Throwable e=response.getException();
        Log.e("msg",String.valueOf(e.getMessage()));
        // Exception types not matched by any branch are only logged.
        if(e instanceof UnknownHostException||(e instanceof ConnectException)){
            if(alertDialog!=null){
                alertDialog.setMessage("网络连接失败，请连接网络！");
                alertDialog.show();
            }else{
                activity.showToast("网络连接失败，请连接网络！");
            }

        }else if(e instanceof SocketTimeoutException){
            if (alertDialog!=null) {
                alertDialog.setMessage("网络请求超时！");
                alertDialog.show();
            }else{
                activity.showToast("网络请求超时！");
            }
        }else if(e instanceof IllegalStateException){
            String msg=e.getMessage();
            // After gotoLogin no failure dialog is shown.
            if("请求被拦截".equals(msg)){
                activity.gotoLogin();
                return;
            }
            if("未知的网络请求错误".equals(msg)){
                if (alertDialog!=null) {
                    alertDialog.setMessage("网络请求失败");
                    alertDialog.show();
                }else{
                    activity.showToast("网络请求失败");
                }
            }else{
                // Any other IllegalStateException, including one from convertResponse, gets the
                // same request-failed message.
                if (alertDialog!=null) {
                    alertDialog.setMessage("网络请求失败");
                    alertDialog.show();
                }else{
                    activity.showToast("网络请求失败");
                }
                }
        }

    }


}
