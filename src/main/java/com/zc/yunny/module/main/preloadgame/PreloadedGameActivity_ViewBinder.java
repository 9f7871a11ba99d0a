/*
 * Binds a PreloadedGameActivity by creating a PreloadedGameActivity_ViewBinding from the given
 * finder and source, and returns that binding as the Unbinder.
 */
package com.zc.yunny.module.main.preloadgame;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreloadedGameActivity_ViewBinder implements ViewBinder<PreloadedGameActivity> {
  @Override public Unbinder bind(Finder finder, PreloadedGameActivity target, Object source) {
    return new PreloadedGameActivity_ViewBinding<>(target, finder, source);
  }
}
