/*
 * Butter Knife entry point that creates the ApplyGameActivity_ViewBinding which performs this
 * activity's view binding.
 */
package com.zc.yunny.module.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyGameActivity_ViewBinder implements ViewBinder<ApplyGameActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyGameActivity target, Object source) {
    return new ApplyGameActivity_ViewBinding<>(target, finder, source);
  }
}
