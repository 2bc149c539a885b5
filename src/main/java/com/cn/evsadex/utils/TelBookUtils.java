package com.cn.evsadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.Utils;

/**
 * 通讯录: picks a phone number from the contacts app and reads its contact name and number.
 */
public class TelBookUtils {

    /**
     * Opens the contacts app to pick one phone number; the result comes back to the activity's
     * onActivityResult with requestCode.
     */
    public static void showcontacts(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the picked entry of the result intent through the contacts provider.
     *
     * @return {name, number}, or null when nothing was picked or the entry is not found
     */
    public static String[] getContactPhone(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return new String[]{cursor.getString(0), cursor.getString(1)};
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
