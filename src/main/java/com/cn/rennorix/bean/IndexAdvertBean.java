/*
 * Describes the splash advert from the server plus one local field used to tell whether its image
 * is already on disk.
 */
package com.cn.rennorix.bean;

/**
 * 开屏广告。fileLength 只在本地使用：保存已下载图片的长度，用于判断图片是否已下载
 */
public class IndexAdvertBean {
    private boolean hasConfig;
    /**
     * Address the image is fetched from.
     */
    private String imageUrl;
    private String linkUrl;
    /**
     * Stays 0 until set; compared against the saved file's length.
     */
    private long fileLength;

    public boolean isHasConfig() {
        return hasConfig;
    }

    public void setHasConfig(boolean hasConfig) {
        this.hasConfig = hasConfig;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
