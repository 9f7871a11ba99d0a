/*
 * Butter Knife view binder for LogInActivity; it creates a LogInActivity_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.zc.yunny.module.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogInActivity_ViewBinder implements ViewBinder<LogInActivity> {
  @Override
  public Unbinder bind(Finder finder, LogInActivity target, Object source) {
    return new LogInActivity_ViewBinding<>(target, finder, source);
  }
}
