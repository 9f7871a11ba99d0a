/*
 * Shows the web page named by the "url" intent extra under a toolbar titled for the terms;
 * RegisterAndForgetpswActivity opens it with the terms address.
 */
package com.zc.yunny.module.login;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView wb;

    @Override
    protected int attachLayoutRes() {
        return R.layout.webview;
    }

    @Override
    protected void initInjector() {
        // The intent must have extras; a missing extras bundle makes getExtras() return null, and
        // this line throws.
        String url = getIntent().getExtras().getString("url");

        wb.loadUrl(url);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        initToolBar(mToolbar, true, "相关条款");
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }
}
