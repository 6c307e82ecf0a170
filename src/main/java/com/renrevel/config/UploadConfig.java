/*
 * The UpYun storage account that images are uploaded to. These are settings: put the values of
 * your own bucket and operator here.
 */
package com.renrevel.config;

public class UploadConfig {

    public static final String bucket = "YOUR_UPYUN_BUCKET";

    /**
     * The save-key the storage names an uploaded file with.
     */
    public static final String uploadPathPattern = "/uploads/{year}{mon}{day}/{random32}{.suffix}";

    public static final String userName = "YOUR_UPYUN_OPERATOR";

    public static final String password = "YOUR_UPYUN_PASSWORD";
}
