/*
 * Defines constants: two status codes, two action codes, and a string key under which a home
 * action can be passed.
 */
package com.zc.yunny.module.base;

public class AppStatusConstant {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int ACTION_RESTART_APP = 1;
    public static final String KEY_HOME_ACTION = "key_home_action";
}
