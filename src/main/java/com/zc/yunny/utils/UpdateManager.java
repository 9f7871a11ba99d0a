/*
 * checkUpdateInfo shows the new version and its message, and "立即更新" calls download. download opens
 * a non-cancelable progress dialog on the calling thread, then starts a worker thread that fetches
 * the file and writes it. The worker never touches views itself: progress and finished post onto
 * mHandler, which runs on the main looper. As a result, mProgressDialog is created, updated and
 * dismissed only on the main thread. checkUpdateInfo builds dialogs, so it must run on the main
 * thread with a context that can show windows.
 */
package com.zc.yunny.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.zc.yunny.api.RetrofitService1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * The update prompt. Confirming downloads the file at url, on a worker thread, into the app's
 * external files Download dir (the cache dir when there is no external storage), with a progress
 * dialog, then tells where the file is. Installing it is left to the user.
 */
public class UpdateManager {
    private final Context mContext;
    private final String mUrl;
    private final String mAppver;
    private final String mMsg;
    /**
     * Bound to the main looper so the worker thread can hand UI updates to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context, String url, String appver, String msg) {
        mContext = context;
        mUrl = url;
        mAppver = appver;
        mMsg = msg;
    }

    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + mAppver)
                .setMessage(mMsg)
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download();
                    }
                })
                .show();
    }

    private void download() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载 " + mAppver);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Not cancelable, so only finished() closes it, whether the download succeeds or fails.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // The directory is resolved on the calling thread before the worker starts.
        final File dir = targetDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Runs on the worker thread, so a blocking request does not stall the UI.
                    ResponseBody body = RetrofitService1.download(mUrl);
                    // For a url ending in /files/app-2.apk the name is "app-2.apk". With no last
                    // segment the name becomes "update_" + appver + ".apk".
                    String name = Uri.parse(mUrl).getLastPathSegment();
                    if (name == null || name.length() == 0) {
                        name = "update_" + mAppver + ".apk";
                    }
                    file = new File(dir, name);
                    // contentLength is -1 when the size is unknown. The total > 0 check then skips
                    // all progress updates, and the dialog stays at 0.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // Posts only when the whole percent changes, so about 101 posts at
                            // most. With a total of 1,000,000, the first 8192 bytes give 0
                            // (posted, since shown starts at -1) and 16384 bytes give 1.
                            if (total > 0 && (int) (done * 100 / total) != shown) {
                                shown = (int) (done * 100 / total);
                                progress(shown);
                            }
                        }
                    } finally {
                        // Runs even when a read or write fails. Closing the body also releases its
                        // byte stream.
                        out.close();
                        body.close();
                    }
                    finished(file, null);
                } catch (Exception e) {
                    // A partly written file is deleted so no truncated download stays behind. file
                    // is still null if the failure came before the name was chosen.
                    if (file != null) {
                        file.delete();
                    }
                    // A null file tells finished to report the error instead of a path.
                    finished(null, e);
                }
            }
        }).start();
    }

    private File targetDir() {
        // getExternalFilesDir gives null when external storage is unavailable, which is why the
        // cache dir is the fallback.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    private void progress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through mHandler, like every other use of the dialog.
                mProgressDialog.setProgress(percent);
            }
        });
    }

    private void finished(final File file, final Exception error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is closed first, then a single toast reports either the saved path or
                // the error message.
                mProgressDialog.dismiss();
                if (file != null) {
                    Toast.makeText(mContext, "下载完成，文件已保存到: " + file.getAbsolutePath(),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "下载失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
