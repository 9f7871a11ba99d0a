/*
 * Keeps the fragment whose views were bound; unbind clears it, and unbinding a second time throws
 * IllegalStateException because target is already null.
 */
package com.zc.yunny.module.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  public BaseFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
