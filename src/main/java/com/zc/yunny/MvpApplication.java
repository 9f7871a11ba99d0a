/*
 * Hot-patch entry point: Tinker's loader starts first, then hands control to
 * com.zc.yunny.AndroidApplication.
 */
package com.zc.yunny;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MvpApplication extends TinkerApplication {
    public MvpApplication() {
        super(7, "com.zc.yunny.AndroidApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
