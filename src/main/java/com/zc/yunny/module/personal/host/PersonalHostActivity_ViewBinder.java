/*
 * Tells ButterKnife how to bind PersonalHostActivity: bind returns a
 * PersonalHostActivity_ViewBinding that wires the target's views from source.
 */
package com.zc.yunny.module.personal.host;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalHostActivity_ViewBinder implements ViewBinder<PersonalHostActivity> {
  @Override public Unbinder bind(Finder finder, PersonalHostActivity target, Object source) {
    return new PersonalHostActivity_ViewBinding<>(target, finder, source);
  }
}
