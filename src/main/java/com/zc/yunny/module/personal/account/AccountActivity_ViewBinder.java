/*
 * Butter Knife binder that creates an AccountActivity_ViewBinding for the given activity and view
 * source.
 */
package com.zc.yunny.module.personal.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountActivity_ViewBinder implements ViewBinder<AccountActivity> {
  @Override public Unbinder bind(Finder finder, final AccountActivity target, Object source) {
    return new AccountActivity_ViewBinding<>(target, finder, source);
  }
}
