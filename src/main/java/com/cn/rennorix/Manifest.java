package com.cn.rennorix;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.up.shipper.permission.C2D_MESSAGE";

    public static final String CAMERA="android.permission.CAMERA";

    /**
     * Permission required to use the JPush SDK.
     */
    public static final String JPUSH_MESSAGE="com.up.shipper.permission.JPUSH_MESSAGE";

    /**
     * Permission required to use the XiaoMiPush SDK.
     */
    public static final String MIPUSH_RECEIVE="com.up.shipper.permission.MIPUSH_RECEIVE";

    public static final String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
  }
}
