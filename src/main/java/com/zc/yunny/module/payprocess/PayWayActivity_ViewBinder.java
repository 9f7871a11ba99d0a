/*
 * Builds a PayWayActivity_ViewBinding for the given target, finder and source and returns it as
 * the Unbinder.
 */
package com.zc.yunny.module.payprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayWayActivity_ViewBinder implements ViewBinder<PayWayActivity> {
  @Override
  public Unbinder bind(Finder finder, PayWayActivity target, Object source) {
    return new PayWayActivity_ViewBinding<>(target, finder, source);
  }
}
