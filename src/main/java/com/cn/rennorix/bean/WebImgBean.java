/*
 * Wraps the list of uploaded image addresses; the list is kept by reference and not copied.
 */
package com.cn.rennorix.bean;

import java.util.List;

/**
 * 图片上传结果，交给网页（SELECT_IMG）
 */
public class WebImgBean {
    private List<String> imgUrls;

    public WebImgBean(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
