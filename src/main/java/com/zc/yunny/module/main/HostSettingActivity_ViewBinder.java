/*
 * Binder entry point for HostSettingActivity; it only creates a HostSettingActivity_ViewBinding
 * for the given target and source.
 */
package com.zc.yunny.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HostSettingActivity_ViewBinder implements ViewBinder<HostSettingActivity> {
  @Override public Unbinder bind(Finder finder, HostSettingActivity target, Object source) {
    return new HostSettingActivity_ViewBinding<>(target, finder, source);
  }
}
