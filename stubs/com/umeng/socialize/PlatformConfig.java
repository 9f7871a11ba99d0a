// Stand-in for the Umeng share platform keys (no share service here), written from the app's calls.
package com.umeng.socialize;

/** Keeps the WeChat app id and secret the app configures. */
public class PlatformConfig {
    private static String sWeixinId;
    private static String sWeixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
        sWeixinSecret = appSecret;
    }
}
