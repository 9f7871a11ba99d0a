/*
 * Assigns the WebView and Toolbar fields from the layout by id and fails if either is missing. No
 * listeners are attached, so unbind only nulls both fields after the base binding unbinds.
 */
package com.zc.yunny.module.login;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.internal.Finder;

import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {
  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.wb = finder.findRequiredViewAsType(source, R.id.webview, "field 'wb'", WebView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.wb = null;
    target.mToolbar = null;
  }
}
