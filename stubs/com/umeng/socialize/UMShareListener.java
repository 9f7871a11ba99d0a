// Stand-in for the Umeng share result callback (no share service here), written from the app's calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    /** The share could not be made. */
    void onError(SHARE_MEDIA platform, Throwable t);
}
