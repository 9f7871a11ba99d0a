// Stand-in for the Umeng share settings (no share service here), written from the app's calls.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
