package com.cn.evsadex.network;

import com.blankj.utilcode.util.SPUtils;
import com.cn.evsadex.bean.BaseBean;
import com.cn.evsadex.bean.UpdateInfo;
import com.cn.evsadex.bean.UploadImgBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Server addresses and the common calls. The addresses are read once, when the interface is first
 * used, from the "sp_paths_name" store that PhoneLoginFragment writes (SP_URL, SP_WEB_URL,
 * SP_NEW_WEB_URL); without a stored value the release addresses are used. A changed address
 * therefore takes effect after a restart.
 */
public interface Api {

    String baseUrl = SPUtils.getInstance("sp_paths_name").getString("SP_URL", "https://cs.api.freight-app.example/");
    String baseWebUrl = SPUtils.getInstance("sp_paths_name").getString("SP_WEB_URL", "https://www.freight-app.example/");
    String baseNewWebUrl = SPUtils.getInstance("sp_paths_name").getString("SP_NEW_WEB_URL", "https://www.freight-app.example/");

    /**
     * 发送短信验证码
     */
    @POST("sms/send")
    @FormUrlEncoded
    Observable<BaseBean<String>> sendSMS(@FieldMap Map<String, Object> params);

    /**
     * 检查更新
     */
    @GET("app/version/check")
    Observable<BaseBean<UpdateInfo>> checkUpdate(@QueryMap Map<String, Object> params);

    /**
     * 上传图片，type 为图片用途
     */
    @POST("file/upload")
    @Multipart
    Observable<BaseBean<UploadImgBean>> upLoadPic(@Query("type") String type, @Part MultipartBody.Part part);

    /**
     * 上传极光推送 registrationId
     */
    @POST("push/registration")
    @FormUrlEncoded
    Observable<BaseBean> pushRegistration(@FieldMap Map<String, Object> params);
}
