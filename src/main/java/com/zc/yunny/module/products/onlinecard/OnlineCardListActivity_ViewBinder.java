/*
 * ButterKnife calls bind to attach an OnlineCardListActivity. It creates the matching ViewBinding
 * and returns it as the Unbinder.
 */
package com.zc.yunny.module.products.onlinecard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineCardListActivity_ViewBinder implements ViewBinder<OnlineCardListActivity> {
  @Override
  public Unbinder bind(Finder finder, OnlineCardListActivity target, Object source) {
    return new OnlineCardListActivity_ViewBinding<>(target, finder, source);
  }
}
