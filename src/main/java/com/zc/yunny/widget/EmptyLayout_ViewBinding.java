/*
 * Wires EmptyLayout's loading and network-error views and its retry button: the constructor looks
 * up each view in source, stores the two views on target, and routes a retry click to
 * target.onRetry through a debouncing listener. unbind clears those fields, the click listener and
 * target itself.
 */
package com.zc.yunny.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zc.yunny.R;

public class EmptyLayout_ViewBinding<T extends EmptyLayout> implements Unbinder {
  protected T target;

  private View viewEmptyRetry;

  public EmptyLayout_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLoadingView = finder.findRequiredView(source, R.id.empty_loading, "field 'mLoadingView'");
    target.mNetErrorView = finder.findRequiredView(source, R.id.empty_net_error, "field 'mNetErrorView'");
    View view = finder.findRequiredView(source, R.id.empty_retry, "method 'onRetry'");
    viewEmptyRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.mNetErrorView = null;

    viewEmptyRetry.setOnClickListener(null);
    viewEmptyRetry = null;

    this.target = null;
  }
}
