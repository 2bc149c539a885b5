/*
 * Edits the user's profile: name, phone, address, job, company and avatar. On creation the inputs
 * are filled from the server by selectInfo. Tapping the avatar opens a camera/gallery popup, and
 * its cropped image is kept in imageUri and previewed. Confirm uploads that image to OSS first, if
 * there is one, and stores the resulting URL in aliyunImgUrl. After that, initMsg validates the
 * fields and perfectUserInfo posts them all. The popup depends on this activity forwarding
 * permission results and activity results to it.
 */
package com.up.shipper.ui.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.up.shipper.base.ConsignorUrl;
import com.up.common.utils.PhoneUtils;
import com.up.common.utils.StorageUtil;
import com.cn.brisarex.glide.GlideApp;
import com.up.shipper.R;
import com.up.shipper.base.ShipperFragmentActivity;
import com.up.shipper.model.CodeModel;
import com.up.shipper.model.LoginModel;
import com.up.shipper.widget.CameraAndPhotoChoosePop;
import com.up.shipper.widget.MyOSSUtils;

/**
 * 用户个人信息
 */
public class UserInfoActivityActivity extends ShipperFragmentActivity {

    private XCRoundRectImageView head;
    private TextView info_txt_phone;// 手机号码
    private EditText user_name_input;
    private EditText user_phone_input;
    private EditText user_address_input;
    private EditText user_job_input;
    private EditText user_company_input;
    private Button chooseInfoBtn;
    private ImageView userInfoBackImg;
    private CameraAndPhotoChoosePop cameraAndPhotoChoosePop;


    private String name, phone, address, job, company;// 姓名、电话、地址、职务、公司
    /**
     * Stays null until a crop succeeds. Once it is non-null, confirm uploads the image before
     * saving.
     */
    private Uri imageUri;
    /**
     * Holds the avatar URL sent as "icon". It is filled from the server's icon in selectInfo and
     * replaced after a successful upload.
     */
    private String aliyunImgUrl = "";
    private MyOSSUtils myOSSUtils;
    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must be set before init, which reads the stored phone through ctx.
        ctx=this;
        init();
        setClick();
        selectInfo();

        // 初始阿里云配置
        myOSSUtils = new MyOSSUtils(this);
        cameraAndPhotoChoosePop = new CameraAndPhotoChoosePop(this);
        cameraAndPhotoChoosePop.setListener(new CameraAndPhotoChoosePop.CorpResulttListener() {
            @Override
            public void onCorpResultSucceed(Uri uri) {
                imageUri = uri;
                // Memory and disk caching are both turned off, so the preview is loaded from the
                // URI rather than taken from a cached copy.
                GlideApp.with(head).load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(head);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the permission outcome to the popup, which requests the permissions it needs
        // itself.
        cameraAndPhotoChoosePop.reOnRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the popup receive the results of the camera, gallery or crop activities it starts.
        cameraAndPhotoChoosePop.reOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化控件
     */
    private void init() {
        user_name_input = findViewById(R.id.user_name_input);
        user_phone_input = findViewById(R.id.user_phone_input);
        user_address_input = findViewById(R.id.user_address_input);
        user_job_input = findViewById(R.id.user_job_input);
        user_job_input = findViewById(R.id.user_job_input);
        user_company_input = findViewById(R.id.user_company_input);
        chooseInfoBtn = findViewById(R.id.chooseInfoBtn);
        userInfoBackImg = findViewById(R.id.userInfoBackImg);
        info_txt_phone = findViewById(R.id.info_txt_phone);
        head = findViewById(R.id.info_img_touxiang);

        // The phone is read from local storage, with "" as the default when none is stored. It
        // fills a text view, not one of the editable inputs.
        String phone = StorageUtil.getString(ctx, "SP_KEY_USER_TEL_SHIPPER", "");
        info_txt_phone.setText(phone);
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        /* 修改头像图片 */
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraAndPhotoChoosePop.showAtLocation(head, Gravity.BOTTOM, 0, 0);
            }
        });
        /* 点击确定按钮 */
        chooseInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUri != null) {
                    // The OSS upload takes a file path, so the content URI is first converted to
                    // one.
                    String filePath = MyOSSUtils.getFilePathFromContentUri(imageUri, getContentResolver());
                    myOSSUtils.ossUpLoad(filePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The stored URL is a fixed host followed by the uploaded object key.
                            // The profile is saved only from this callback, so a failed upload
                            // saves nothing.
                            aliyunImgUrl = "http://oss-bucket.example/" + request.getObjectKey();
                            initMsg();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            showToast("图片上传失败，请重新上传");
                        }
                    });
                } else
                    initMsg();
            }
        });
        /* 返回键 */
        userInfoBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMsg() {
        // The fields are copied into members because perfectUserInfo reads them from there.
        name = user_name_input.getText().toString();
        phone = user_phone_input.getText().toString();
        address = user_address_input.getText().toString();
        job = user_job_input.getText().toString();
        company = user_company_input.getText().toString();

        // An emoji in any one of the five fields blocks the save and shows a toast.
        if (PhoneUtils.containsEmoji(name) || PhoneUtils.containsEmoji(phone) || PhoneUtils.containsEmoji(address) || PhoneUtils.containsEmoji(company) || PhoneUtils.containsEmoji(job)) {
            showToast("请勿输入emoji表情");
        } else {
            // If all five fields and the avatar URL are empty, nothing is sent and no message
            // appears.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(address) && TextUtils.isEmpty(company) && TextUtils.isEmpty(job) && TextUtils.isEmpty(aliyunImgUrl))
                ;
            else {
                // The name is checked with PhoneUtils.isValidPersonName only when it is non-empty. The other
                // fields get no format check here.
                if (!TextUtils.isEmpty(name) && !PhoneUtils.isValidPersonName(name)) {
                    showToast("请输入正确的姓名");
                } else {
                    perfectUserInfo();
                }
            }
        }
    }

    /**
     * 查询基本信息
     */
    public void selectInfo() {
        // The token, user type and user id identify whose profile is fetched.
        HttpParams params = new HttpParams();
        params.put("token", getToken());
        params.put("userType", getUserType());
        params.put("userId", getLoginUserId());
        ((PostRequest) OkGo.<String>post(ConsignorUrl.SELECT_INFO).tag(this)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        String result = response.body().toString();
                        Log.e("result", result);
                        LoginModel resultReturn = JSON.parseObject(result, LoginModel.class);

                        // Each input is overwritten only when the matching response value is
                        // non-empty. Empty values leave whatever the input already holds.
                        if (!TextUtils.isEmpty(resultReturn.getName())) {
                            user_name_input.setText(resultReturn.getName());
                        }
                        if (!TextUtils.isEmpty(resultReturn.getPassword())) {
                            user_phone_input.setText(resultReturn.getPassword());
                        }
                        if (!TextUtils.isEmpty(resultReturn.getSalt())) {
                            user_address_input.setText(resultReturn.getSalt());
                        }
                        if (!TextUtils.isEmpty(resultReturn.getProvinceId())) {
                            user_company_input.setText(resultReturn.getProvinceId());
                        }
                        if (!TextUtils.isEmpty(resultReturn.getCityId())) {
                            user_job_input.setText(resultReturn.getCityId());
                        }
                        // 设置头像
                        aliyunImgUrl = resultReturn.getIcon();
                        if (!TextUtils.isEmpty(resultReturn.getIcon())) {
                            // Here only the memory cache is skipped, not the disk cache as in the
                            // crop preview.
                            GlideApp.with(head).load(resultReturn.getIcon()).skipMemoryCache(true).into(head);
                        }
                    }
                });
    }

    /**
     * 完善信息
     */
    private void perfectUserInfo() {

        HttpParams params = new HttpParams();
        params.put("company", company);
        params.put("job", job);
        params.put("address", address);
        params.put("name", name);
        params.put("phone", phone);
        params.put("token", getToken());
        params.put("userType", getUserType());
        params.put("userId", getLoginUserId());
        // The icon is the server's existing URL, a newly uploaded one, or empty.
        params.put("icon", aliyunImgUrl);
        ((PostRequest<String>) OkGo.<String>post(ConsignorUrl.PERFECT_INFO).tag(this)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        String result = response.body().toString();
                        Log.e("result", result);
                        CodeModel resultReturn = JSON.parseObject(result, CodeModel.class);
                        // Code "0" means success, and the server message is shown in both
                        // branches. Only on success does the activity set its result and close.
                        if (resultReturn.getCode().equals("0")) {
                            showToast(resultReturn.getMsg());
                            // Returns MyCenterFragment.USER_INFO_RESULT_CODE with an empty Intent
                            // as the result.
                            setResult(MyCenterFragment.USER_INFO_RESULT_CODE, new Intent());
                            finish();
                        } else
                            showToast(resultReturn.getMsg());
                    }
                });
    }
}
