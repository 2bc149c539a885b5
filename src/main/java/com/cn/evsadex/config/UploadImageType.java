/*
 * String codes for the purpose of an uploaded image: avatar, order or verification. A source-only
 * StringDef groups them so that lint flags other strings passed as Type.
 */
package com.cn.evsadex.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上传图片类型
 */
public class UploadImageType {

    public static final String     AVATAR = "avatar";    //头像
    public static final String     ORDER = "order";    //订单
    public static final String     VERIFY = "verify";    //认证


    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            AVATAR,
            ORDER,
            VERIFY
    })
    public @interface Type {
    }
}
