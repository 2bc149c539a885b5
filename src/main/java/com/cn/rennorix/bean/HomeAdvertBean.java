/*
 * Describes one home-page activity item: an image, an optional title and subtitle, and a link;
 * which text fields apply depends on contentType.
 */
package com.cn.rennorix.bean;

/**
 * 首页活动列表项，contentType 1 只显示图片，2 另有标题和副标题
 */
public class HomeAdvertBean {
    /**
     * Zero until set, which matches neither display type.
     */
    private int contentType;
    /**
     * Image address used by both content types.
     */
    private String activePic;
    /**
     * Used only for content type 2 under the class rule.
     */
    private String title;
    private String subtitle;
    private String activeLink;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getActivePic() {
        return activePic;
    }

    public void setActivePic(String activePic) {
        this.activePic = activePic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getActiveLink() {
        return activeLink;
    }

    public void setActiveLink(String activeLink) {
        this.activeLink = activeLink;
    }
}
