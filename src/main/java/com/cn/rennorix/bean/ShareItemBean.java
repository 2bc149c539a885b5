/*
 * One share-channel entry; the display name is looked up from the type once in the constructor, so
 * it does not change later.
 */
package com.cn.rennorix.bean;

import com.cn.rennorix.config.ShareType;

/**
 * 分享渠道项，shareType 取 ShareType 中的值，名字由类型得出
 */
public class ShareItemBean {
    private int shareType;
    private int icon;
    private String name;

    /**
     * The annotation lets lint flag values outside ShareType.Type.
     */
    public ShareItemBean(@ShareType.Type int shareType, int icon) {
        this.shareType = shareType;
        this.icon = icon;
        this.name = ShareType.getShareText(shareType);
    }

    public int getShareType() {
        return shareType;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
