/*
 * Butter Knife view binder for GetCodeActivity; it creates a GetCodeActivity_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.zc.yunny.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetCodeActivity_ViewBinder implements ViewBinder<GetCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, GetCodeActivity target, Object source) {
    return new GetCodeActivity_ViewBinding<>(target, finder, source);
  }
}
