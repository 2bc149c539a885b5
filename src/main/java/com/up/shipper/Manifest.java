/*
 * Holds permission name strings as constants for the camera, external-storage writing and a
 * push-message permission named under this package.
 */
package com.up.shipper;

public final class Manifest {

    public static final class permission {
        /**
         * 允许程序拍照
         */
        public static final String CAMERA = "android.permission.CAMERA";

        /**
         * 允许程序写入外部存储
         */
        public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

        /**
         * 极光推送权限
         */
        public static final String JPUSH_MESSAGE = "com.up.shipper.permission.JPUSH_MESSAGE";

    }
}
