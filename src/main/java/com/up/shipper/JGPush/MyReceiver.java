/*
 * Handles push-service broadcasts by their action. Registration, custom-message, rich-push and
 * connection-change broadcasts are only logged. A received notification is read as JSON extras
 * holding a "type" and an "orderNo", announced through SpeechText, and used to close or open order
 * screens. A tapped notification opens the order screen named by the same extras without speaking.
 * Any exception thrown while handling a broadcast is caught in onReceive and dropped.
 */
package com.up.shipper.JGPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.up.common.SpeechText;
import com.up.shipper.base.ActivityCollector;
import com.up.shipper.ui.orderprocess.ChargecomfirmActivity;
import com.up.shipper.ui.orderprocess.OrderprocessActivity;
import com.up.shipper.ui.orderprocess.OrderreleaseActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras, printBundle throws on the null bundle, and the outer
            // catch ends the call with nothing logged.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Logging the ID and acting on the notification both happen in the same broadcast,
                // so the app reacts as the notification arrives, not only when it is tapped.
                receiveNotification(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                openNotification(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e){

        }
    }

    private void receiveNotification(Context context,Bundle bundle){
        // The extras are a JSON string such as {"type":"chargeConfirm","orderNo":"123"}.
        String extras=bundle.getString("cn.jpush.android.EXTRA");
        SpeechText speechText=new SpeechText(context.getApplicationContext());

        String orderNo;
        String tpye;
        // A missing or malformed extras string ends the method here, with no speech and no screen
        // change.
        try{
            JSONObject jsonObject=new JSONObject(extras);
            // optString yields "" for an absent key, so a missing type matches no branch below and
            // a missing orderNo skips the screen launches.
            tpye=jsonObject.optString("type");
            orderNo=jsonObject.optString("orderNo");
        }catch (Exception e){
            return;
        }
        // Announces that a driver accepted the order, closes the release screen and opens the
        // in-progress screen for that order. FLAG_ACTIVITY_NEW_TASK is needed because a receiver
        // context is not an activity.
        if (tpye.equals("orderProcess")){
            speechText.notifyNewMessage("您的订单已被司机接单");
            if(!orderNo.equals("")){
                ActivityCollector.getInstance().finishActivity(OrderreleaseActivity.class);
                Intent mIntent=new Intent(context,OrderprocessActivity.class);
                mIntent.putExtra("orderNo",orderNo);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
        // The goods are loaded, so the in-progress screen is closed and the charge-confirmation
        // screen opens to ask for payment.
        if (tpye.equals("chargeConfirm")){
            speechText.notifyNewMessage("已装车，请及时支付运费");
            if(!orderNo.equals("")){
                ActivityCollector.getInstance().finishActivity(OrderprocessActivity.class);
                Intent mIntent=new Intent(context,ChargecomfirmActivity.class);
                mIntent.putExtra("orderNo",orderNo);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
        if(tpye.equals("orderReceived")||tpye.equals("orderArrived")){
            // The spoken text here is the notification's own alert text, not a fixed phrase.
            speechText.notifyNewMessage(bundle.getString("cn.jpush.android.ALERT"));
            ActivityCollector.getInstance().finishActivity(OrderprocessActivity.class);
           if(tpye.equals("orderArrived")){
               Toast.makeText(context.getApplicationContext(),"您的订单已经完成",Toast.LENGTH_SHORT).show();
           }
        }
        // A cancellation is not spoken; it only closes the in-progress screen and shows a toast.
        if (tpye.equals("orderCancel")){
            ActivityCollector.getInstance().finishActivity(OrderprocessActivity.class);
            Toast.makeText(context.getApplicationContext(),"您的订单已经被取消",Toast.LENGTH_SHORT).show();
        }
    }

    private void openNotification(Context context,Bundle bundle){
        String extras=bundle.getString("cn.jpush.android.EXTRA");
        String orderNo;
        String tpye;
        try{
            JSONObject jsonObject=new JSONObject(extras);
            tpye=jsonObject.optString("type");
            orderNo=jsonObject.optString("orderNo");
        }catch (Exception e){
            return;
        }
        // The open screen of the same class is finished before a new one starts, so the new
        // instance shows the tapped order.
        if (tpye.equals("orderProcess")&&!orderNo.equals("")){
                ActivityCollector.finishActivity(OrderprocessActivity.class);
                Intent mIntent=new Intent(context,OrderprocessActivity.class);
                mIntent.putExtra("orderNo",orderNo);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
        }
        if (tpye.equals("chargeConfirm")&&!orderNo.equals("")){
            ActivityCollector.finishActivity(ChargecomfirmActivity.class);
            Intent mIntent=new Intent(context,ChargecomfirmActivity.class);
            mIntent.putExtra("orderNo",orderNo);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }
    private void processCustomMessage(Context context, Bundle bundle) {
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Writes one line per extra. Keys known to hold an int or a boolean use typed getters, and
        // every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extras string adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    // Expands the extras JSON into one line per JSON key. For example,
                    // {"type":"orderCancel"} becomes "key:cn.jpush.android.EXTRA, value: [type -
                    // orderCancel]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On a parse error, the lines already appended for other keys are kept.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
