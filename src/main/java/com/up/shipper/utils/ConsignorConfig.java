/*
 * Holds three public, static, non-final strings, so any class may read or overwrite them.
 */
package com.up.shipper.utils;

public class ConsignorConfig {
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
}
