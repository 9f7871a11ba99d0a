/*
 * Bind entry point that returns a TestActivity_ViewBinding for the target, which also acts as its
 * Unbinder.
 */
package com.zc.yunny.module.payprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return new TestActivity_ViewBinding<>(target, finder, source);
  }
}
