/*
 * Butter Knife factory that binds a RechargeActivity by creating its RechargeActivity_ViewBinding
 * from the given finder and source.
 */
package com.zc.yunny.module.products;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
    @Override
    public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
        return new RechargeActivity_ViewBinding<>(target, finder, source);
    }
}
