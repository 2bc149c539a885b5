package com.cn.rennorix.bean;

/**
 * App configuration read at start-up (app/config/info).
 */
public class AppConfigBean {
    /**
     * 主题皮肤，"third_anniversary" 为第三周年主题
     */
    private String theme;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
