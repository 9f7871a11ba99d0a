/*
 * Bind entry point that creates the ProductSelectActivity_ViewBinding, which binds the views and
 * also serves as the returned Unbinder.
 */
package com.zc.yunny.module.payprocess.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSelectActivity_ViewBinder implements ViewBinder<ProductSelectActivity> {
  @Override public Unbinder bind(Finder finder, ProductSelectActivity target, Object source) {
    return new ProductSelectActivity_ViewBinding<>(target, finder, source);
  }
}
