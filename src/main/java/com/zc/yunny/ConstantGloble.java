package com.zc.yunny;

/**
 * App credentials sent with every request: APPid as "appid", APPS (the app secret) only as its
 * MD5 in the login request. Both also feed Utils.CallApi6, so every per-endpoint appkey changes
 * with them.
 */
public class ConstantGloble {
    public static String APPid = "YOUR_APP_ID";
    public static String APPS = "YOUR_APP_SECRET";
}
