/*
 * Lets ButterKnife bind a PayConfigActivity by returning a PayConfigActivity_ViewBinding for it.
 */
package com.zc.yunny.module.payprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayConfigActivity_ViewBinder implements ViewBinder<PayConfigActivity> {
  @Override
  public Unbinder bind(Finder finder, PayConfigActivity target, Object source) {
    return new PayConfigActivity_ViewBinding<>(target, finder, source);
  }
}
