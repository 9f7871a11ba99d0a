/*
 * Binds a NoticeActivity by creating a NoticeActivity_ViewBinding from the given finder and
 * source, and returns that binding as the Unbinder.
 */
package com.zc.yunny.module.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeActivity_ViewBinder implements ViewBinder<NoticeActivity> {
  @Override public Unbinder bind(Finder finder, NoticeActivity target, Object source) {
    return new NoticeActivity_ViewBinding<>(target, finder, source);
  }
}
