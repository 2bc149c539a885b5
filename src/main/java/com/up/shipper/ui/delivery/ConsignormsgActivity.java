/*
 * Collects the room, contact name and phone for one end of a delivery and returns them to the
 * caller as the activity result. The caller passes unit and add text to display, an optional
 * phone, and a type. Type "0" is the sender, whose phone is prefilled from storage when none is
 * passed, and any other non-null type is the receiver. Name and phone can also come from the
 * device contacts, which needs READ_CONTACTS at runtime on API 23 and up. When the picked contact
 * has several numbers, the user chooses one from a list. Confirm rejects emoji and, unless type is
 * "1", an empty phone.
 */
package com.up.shipper.ui.delivery;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.up.common.utils.PhoneUtils;
import com.up.common.utils.StorageUtil;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConsignormsgActivity extends ShipperFragmentActivity {

    private ImageView back;
    private TextView comfirmbtn;
    private TextView title;
    private EditText roomInput, personInput, phoneInput;

    //    权限相关变量定义
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    private TextView tv_unit, tv_add;
    /**
     * Index of the number chosen from the contact's list, reset to 0 for each pick.
     */
    private int position;
    /**
     * username is held in a field so the number-chooser callback can still fill the name after
     * getContactPhone returns.
     */
    private String username, type;
    private LinearLayout contacts_get;
    private HashMap<String, String> contact_phone = new HashMap<>();


    View.OnClickListener handler;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_consignor_msg);
        initView();
    }

    private void initView() {
        Intent i = getIntent();
        String unit = i.getStringExtra("unit");
        String add = i.getStringExtra("add");
        String phone = i.getStringExtra("phone");
        type = i.getStringExtra("type");
        roomInput = findViewById(R.id.edit_room);
        personInput = findViewById(R.id.edit_person);
        phoneInput = findViewById(R.id.edit_phone);
        tv_unit = findViewById(R.id.unit);
        tv_add = findViewById(R.id.add);
        back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title);
        contacts_get = findViewById(R.id.contacts_get);

        // With a null type, the title and phone field keep their layout defaults.
        if (type != null) {
            if (type.equals("0")) {
                title.setText("发货人信息");
                if (TextUtils.isEmpty(phone)) {
                    phoneInput.setText(StorageUtil.get(ctx, "SP_KEY_USER_TEL_SHIPPER", "").toString());
                } else {
                    phoneInput.setText(phone);
                }
            } else {
                title.setText("收货人信息");
                if (!TextUtils.isEmpty(phone)) {
                    phoneInput.setText(phone);
                }

            }
        }

        comfirmbtn = findViewById(R.id.comfirm_btn);

        handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.comfirm_btn:
                        if (PhoneUtils.containsEmoji(roomInput.getText().toString()) || PhoneUtils.containsEmoji(personInput.getText().toString())) {
                            showToast("请勿包含emoji");
                            break;
                        }
                        // Only type "1" may submit without a phone; "0", null or any other type
                        // needs a non-empty phone.
                        if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                            gotoNext();
                        } else {
                            if (!phoneInput.getText().toString().equals("")) {
                                gotoNext();

                            } else {
                                showToast("手机号码不能为空");
                            }
                        }
                        break;

                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.contacts_get:
                        showcontacts();
                        break;
                }
            }
        };

        comfirmbtn.setOnClickListener(handler);
        back.setOnClickListener(handler);
        contacts_get.setOnClickListener(handler);
        tv_unit.setText(unit);
        tv_add.setText(add);
    }

    private void gotoNext() {
        // Reuses the launching intent as the result, so the caller gets its own extras back along
        // with room, name and phone.
        Intent i = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("room", roomInput.getText().toString());
        bundle.putString("name", personInput.getText().toString());
        bundle.putString("phone", phoneInput.getText().toString());
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }

    private void showcontacts() {
        // On API 23 and up, the picker opens at once if the permission is held; otherwise it opens
        // from onRequestPermissionsResult once granted. Both paths use request code 1.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.READ_CONTACTS};
            //验证是否许可权限
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //申请权限的返回值
        //requestCode是请求权限时传入的请求码，用于区别是哪一次请求的
        //permissions为请求的权限名称数组
        //grantResults为权限请求结果，包含0和-1两种，分别代表允许和拒绝
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                // An empty grantResults array, as for an interrupted request, is handled the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = ContactsContract.Contacts.CONTENT_URI;
                    Intent intent = new Intent(Intent.ACTION_PICK, uri);
                    startActivityForResult(intent, 1);

                    return;
                } else {
                    Toast.makeText(this, "您已取消获取通讯录权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode标示请求的标示   resultCode表示有数据

        if (resultCode == RESULT_OK) {
            try {
                //取得所选联系人
                Uri contactData = data.getData();
                // managedQuery ties the cursor to this activity's lifecycle, and moveToFirst
                // positions it on the single picked contact.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();

                getContactPhone(cursor);
            } catch (Exception e) {
                showToast("打开通讯录出错，可能是没有通讯录权限");
            }

        }
    }

    /**
     * HAS_PHONE_NUMBER decides whether to query the phone table; when it is above zero, every
     * number stored under the contact's _ID is collected in cursor order.
     */
    private void getContactPhone(Cursor cursor) {
        try {
            // 取得电话号码(可能存在多个号码)
            int phoneNum = 0;
            int phoneNumberCount = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            phoneNum = cursor.getInt(phoneNumberCount);

            final List<String> result = new ArrayList<>();


            username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            position = 0;
            if (phoneNum > 0) {
                // 获得联系人的ID号  
                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);

                String contactId = cursor.getString(idColumn);

                // 获得联系人电话的cursor  

                Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,

                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

                String phoneNumber;

                if (phone.moveToFirst()) {

                    for (; !phone.isAfterLast(); phone.moveToNext()) {

                        int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                        int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

                        phoneNumber = phone.getString(index);

                        result.add(phoneNumber);


                    }

                    if (!phone.isClosed()) {
                        phone.close();
                    }
                }
            }


            // Several numbers open a chooser, exactly one fills the fields directly, and none
            // shows a toast. For example, numbers "555 0100" and "555-0199" are both listed, and
            // picking the second fills "5550199".
            if (result.size() > 1) {
                AlertDialog.Builder numberChooser = new AlertDialog.Builder(this);
                int size = result.size();
                numberChooser.setTitle("请选择一个号码")
                        .setItems(result.toArray(new String[size]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                position = which;
                                String phone_number = phonenum(result.get(position));

                                personInput.setText(username);
                                phoneInput.setText(phone_number);


                            }
                        }).create()
                        .show();
            } else if (result.size() == 0) {
                showToast("该联系人无电话号码");
            } else {
                String phone_number = phonenum(result.get(0));

                personInput.setText(username);
                phoneInput.setText(phone_number);

            }

        } catch (Exception e) {
            showToast("打开通讯录出错，可能是没有通讯录权限");
        }
    }

    /**
     * Accepts an optional "+86" or "86" prefix followed by exactly 11 digits starting with 1; e.g.
     * "8613800000000" matches, while a 10-digit "1380000000" does not.
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^((\\+86)|(86))?1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Strips only spaces and hyphens, so "555-01 00" becomes "5550100"; parentheses and other
     * characters are kept.
     */
    private String phonenum(String s) {
        return s.replaceAll(" ", "").replaceAll("-", "");
    }

}
