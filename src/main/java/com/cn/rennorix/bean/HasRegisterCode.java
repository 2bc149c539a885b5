/*
 * Holds one boolean, hasRegAdcode, which stays false until its setter runs.
 */
package com.cn.rennorix.bean;

public class HasRegisterCode {
    private boolean hasRegAdcode;

    public boolean isHasRegAdcode() {
        return hasRegAdcode;
    }

    public void setHasRegAdcode(boolean hasRegAdcode) {
        this.hasRegAdcode = hasRegAdcode;
    }
}
