/*
 * Wraps one isShowFlag boolean, false until setShowFlag sets it.
 */
package com.cn.rennorix.bean;

public class MenuBondsVisibility {
    private boolean isShowFlag;

    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }
}
