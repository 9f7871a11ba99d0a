/*
 * Builds a RegisterAndForgetpswActivity_ViewBinding for the given activity; the returned Unbinder
 * later releases its views and listeners.
 */
package com.zc.yunny.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAndForgetpswActivity_ViewBinder implements ViewBinder<RegisterAndForgetpswActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterAndForgetpswActivity target, Object source) {
    return new RegisterAndForgetpswActivity_ViewBinding<>(target, finder, source);
  }
}
