// Stand-in for the Umeng share action: no share service or WeChat client exists here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * open() shows a plain chooser listing the display list and hands the choice to the share board
 * callback. share() cannot reach any client app, so it tells the callback (if any) that WeChat is
 * not installed.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open() {
        final SnsPlatform[] platforms = new SnsPlatform[mDisplayList.length];
        String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            platforms[i] = new SnsPlatform(mDisplayList[i]);
            labels[i] = platforms[i].mShowWord;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBoardListener != null) {
                            mBoardListener.onclick(platforms[which], platforms[which].mPlatform);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mCallback = listener;
        return this;
    }

    public void share() {
        if (mCallback != null) {
            mCallback.onError(mPlatform, new IllegalStateException("微信未安装 (WeChat is not installed)"));
        }
    }
}
