/*
 * Turns Android permission names into localized group labels and shows a dialog that lists those
 * labels and can open the app's system settings page. The three transformText overloads accept
 * varargs, arrays of permission groups, or a list. The first two flatten their input into a list
 * and hand it to the list version, whose output suits the permissions argument of showDialog.
 * Labels come from string resources read through the utilcode application context, so that library
 * must already be set up.
 */
package com.cn.brisarex.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionTipsUtils {

    public static void showDialog(Context context,List<String> permissions, DialogInterface.OnClickListener noClick){
        // The labels are joined with a closing-then-opening bracket pair, so a camera label and a
        // storage label become camera】【storage inside the notifyMsg text. The dialog cannot be
        // cancelled, so the user must press either the negative button, which runs noClick, or the
        // settings button.
        String tip = context.getResources().getString(R.string.notifyMsg,TextUtils.join("\u3011\u3010",permissions));
        // 提示用户打开权限的对话框
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.permission_setting))
                .setMessage(tip)
                .setCancelable(false)
                .setNegativeButton(R.string.no, noClick)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    // The positive button only opens the settings page. Nothing here checks the
                    // permissions again after the user comes back, so that is left to the caller.
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Sends the user to this app's details page in system settings, where
                        // permissions can be granted by hand.
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .create().show();

    }

    /**
     * The varargs are viewed as a list without copying and then labelled by the list overload.
     */
    public static List<String> transformText(final String... permissions) {
        return transformText(Arrays.asList(permissions));
    }

    /**
     * Joins every group into one list in order. Any permission that appears in several groups is
     * merged again later by the label check, so the same label is never listed twice.
     */
    public static List<String> transformText( final String[]... groups) {
        final List<String> permissions = new ArrayList<>();
        for (final String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return transformText(permissions);
    }

    /**
     * Each label appears at most once, in the order its group is first seen. For example, CAMERA,
     * RECORD_AUDIO and permission-group.CAMERA give the camera label followed by the microphone
     * label. An empty input gives an empty list.
     */
    public static List<String> transformText(final List<String> permissions) {
        final List<String> textList = new ArrayList<>();
        for (final String permission : permissions) {
            // Names that match no case are silently skipped, so the result can be shorter than the
            // input or empty. A null entry throws, because switching on a null String raises
            // NullPointerException.
            switch (permission) {
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                case "android.permission-group.CALENDAR":
                    final String calendar =Utils.getApp().getString(R.string.permission_name_calendar);
                    // Both the single calendar permissions and the calendar group share one label;
                    // the contains check keeps it from being added a second time.
                    if (!textList.contains(calendar)) textList.add(calendar);
                    break;
                // Camera permission and camera group map to the same label.
                case "android.permission.CAMERA":
                case "android.permission-group.CAMERA":
                    final String camera = Utils.getApp().getString(R.string.permission_name_camera);
                    if (!textList.contains(camera)) textList.add(camera);
                    break;
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS":
                case "android.permission-group.CONTACTS":
                    final String contacts = Utils.getApp().getString(R.string.permission_name_contacts);
                    if (!textList.contains(contacts)) textList.add(contacts);
                    break;
                // Fine and coarse location share one location label.
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission-group.LOCATION":
                    final String location = Utils.getApp().getString(R.string.permission_name_location);
                    if (!textList.contains(location)) textList.add(location);
                    break;
                case "android.permission.RECORD_AUDIO":
                case "android.permission-group.MICROPHONE":
                    final String microphone = Utils.getApp().getString(R.string.permission_name_microphone);
                    if (!textList.contains(microphone)) textList.add(microphone);
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                // This voicemail permission keeps its com.android prefix and is matched exactly as
                // written.
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.ANSWER_PHONE_CALLS":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.PROCESS_OUTGOING_CALLS":
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission-group.PHONE":
                    final String phone = Utils.getApp().getString(R.string.permission_name_phone);
                    if (!textList.contains(phone)) textList.add(phone);
                    break;
                case "android.permission.BODY_SENSORS":
                case "android.permission-group.SENSORS":
                    final String sensors = Utils.getApp().getString(R.string.permission_name_sensors);
                    if (!textList.contains(sensors)) textList.add(sensors);
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS":
                case "android.permission-group.SMS":
                    final String sms = Utils.getApp().getString(R.string.permission_name_sms);
                    if (!textList.contains(sms)) textList.add(sms);
                    break;
                // Read and write storage map to one storage label.
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission-group.STORAGE":
                    final String storage = Utils.getApp().getString(R.string.permission_name_storage);
                    if (!textList.contains(storage)) textList.add(storage);
                    break;
            }
        }
        // The result is a new ArrayList that the caller owns and may change.
        return textList;
    }

}
