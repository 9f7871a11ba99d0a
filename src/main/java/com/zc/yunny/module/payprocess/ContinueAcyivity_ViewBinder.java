/*
 * Binds a ContinueAcyivity by creating a ContinueAcyivity_ViewBinding from the given finder and
 * source, and returns that binding as the Unbinder.
 */
package com.zc.yunny.module.payprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContinueAcyivity_ViewBinder implements ViewBinder<ContinueAcyivity> {
  @Override public Unbinder bind(Finder finder, ContinueAcyivity target, Object source) {
    return new ContinueAcyivity_ViewBinding<>(target, finder, source);
  }
}
