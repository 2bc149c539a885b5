/*
 * Integer codes 1 to 6 for share targets, with a lookup that turns a code into its localized label
 * from string resources. Type is a source-only marker placed on the lookup's parameter, so nothing
 * checks the value at runtime.
 */
package com.cn.rennorix.config;

import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareType {
    public static final int WEIXIN = 1;
    public static final int WEIXIN_MOMENT = 2;
    public static final int QQ = 3;
    public static final int QQ_ZONE = 4;
    public static final int SMS = 5;
    public static final int COPY_URL = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static String getShareText(@Type int type) {
        // Starts empty, so any code outside 1 to 6, such as 0 or 7, falls through the switch and
        // yields an empty string rather than null.
        String shareText = "";
        switch (type) {
            case WEIXIN:
                shareText = ResourcesUtils.getString(R.string.weixin);
                break;

            case WEIXIN_MOMENT:
                shareText = ResourcesUtils.getString(R.string.weixin_moment);
                break;

            case QQ:
                shareText = ResourcesUtils.getString(R.string.qq);
                break;

            case QQ_ZONE:
                shareText = ResourcesUtils.getString(R.string.qq_zone);
                break;

            case SMS:
                shareText = ResourcesUtils.getString(R.string.sms);
                break;

            case COPY_URL:
                shareText = ResourcesUtils.getString(R.string.copy_url);
                break;
        }

        return shareText;
    }
}
