// Stand-in for the Umeng share image (no share service here), written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by drawable resource id. */
public class UMImage {
    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
