/*
 * Plain holder for a startup-screen activity: an image URL, an H5 link and a link type string.
 * Each value is read and written through its getter and setter without checks or defaults, so any
 * of them may be null.
 */
package com.cn.rennorix.bean;

/**
 * desc:启动图活动
 */
public class PopuActivityBean {

    /**
     * 图片url
     */
    private String activePic;
    /**
     * h5链接
     */
    private String activeLink;
    /**
     * 链接类型
     */
    private String advertType;

    public String getActivePic() {
        return activePic;
    }

    public void setActivePic(String activePic) {
        this.activePic = activePic;
    }

    public String getActiveLink() {
        return activeLink;
    }

    public void setActiveLink(String activeLink) {
        this.activeLink = activeLink;
    }

    /**
     * The link type is kept as a raw string; this class interprets none of its values.
     */
    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }
}
