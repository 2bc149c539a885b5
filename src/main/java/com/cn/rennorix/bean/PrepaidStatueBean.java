/*
 * Holds one prepaid status string with no default, so getPrepaidStatus returns null until it is
 * set.
 */
package com.cn.rennorix.bean;

public class PrepaidStatueBean  {


    private String prepaidStatus;

    public String getPrepaidStatus() {
        return prepaidStatus;
    }

    public void setPrepaidStatus(String prepaidStatus) {
        this.prepaidStatus = prepaidStatus;
    }
}
