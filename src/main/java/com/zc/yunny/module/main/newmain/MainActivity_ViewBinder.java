/*
 * ButterKnife entry point for MainActivity: bind creates a MainActivity_ViewBinding, which looks
 * up the views and wires clicks, and returns it as the Unbinder that later undoes that work.
 */
package com.zc.yunny.module.main.newmain;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
