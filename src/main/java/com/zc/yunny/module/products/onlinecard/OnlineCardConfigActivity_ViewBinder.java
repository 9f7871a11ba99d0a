/*
 * ButterKnife calls bind to attach an OnlineCardConfigActivity. It creates the matching
 * ViewBinding, which wires the views and clicks, and returns it as the Unbinder.
 */
package com.zc.yunny.module.products.onlinecard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineCardConfigActivity_ViewBinder implements ViewBinder<OnlineCardConfigActivity> {
  @Override
  public Unbinder bind(Finder finder, OnlineCardConfigActivity target, Object source) {
    return new OnlineCardConfigActivity_ViewBinding<>(target, finder, source);
  }
}
