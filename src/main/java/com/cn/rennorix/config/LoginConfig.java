/*
 * Mutable static flags for login behaviour, shared app-wide.
 */
package com.cn.rennorix.config;

public class LoginConfig {
    public static boolean isCheckRegAdcode = true;
    public static boolean isLogout = false;
    public static boolean isShowNewPeopleDialog = true;
}
