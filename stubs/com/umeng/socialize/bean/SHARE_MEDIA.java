// Stand-in for the Umeng share platform list (no share service here), written from the app's calls.
package com.umeng.socialize.bean;

/** Share targets, each with the label shown on the share board. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
