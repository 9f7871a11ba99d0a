// Stand-in for Tinker's hot-fix Application base (no patching here): it only keeps its settings.
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class TinkerApplication extends Application {
    private final int mTinkerFlags;
    private final String mDelegateClassName;
    private final String mLoaderClassName;
    private final boolean mTinkerLoadVerifyFlag;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        mTinkerFlags = tinkerFlags;
        mDelegateClassName = delegateClassName;
        mLoaderClassName = loaderClassName;
        mTinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }
}
