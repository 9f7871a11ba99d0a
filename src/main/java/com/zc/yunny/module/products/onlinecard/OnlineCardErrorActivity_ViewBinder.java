/*
 * ButterKnife calls bind to attach an OnlineCardErrorActivity. It creates the matching ViewBinding
 * and returns it as the Unbinder.
 */
package com.zc.yunny.module.products.onlinecard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineCardErrorActivity_ViewBinder implements ViewBinder<OnlineCardErrorActivity> {
  @Override
  public Unbinder bind(Finder finder, OnlineCardErrorActivity target, Object source) {
    return new OnlineCardErrorActivity_ViewBinding<>(target, finder, source);
  }
}
