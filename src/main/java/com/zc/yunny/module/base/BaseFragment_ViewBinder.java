/*
 * Butter Knife view binder for BaseFragment; it creates a BaseFragment_ViewBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.zc.yunny.module.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseFragment_ViewBinder implements ViewBinder<BaseFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseFragment target, Object source) {
    return new BaseFragment_ViewBinding<>(target, finder, source);
  }
}
