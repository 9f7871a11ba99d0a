/*
 * Binder entry point for TestClassActivity; it only constructs a TestClassActivity_ViewBinding for
 * the given target and source.
 */
package com.zc.yunny.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestClassActivity_ViewBinder implements ViewBinder<TestClassActivity> {
  @Override public Unbinder bind(Finder finder, TestClassActivity target, Object source) {
    return new TestClassActivity_ViewBinding<>(target, finder, source);
  }
}
