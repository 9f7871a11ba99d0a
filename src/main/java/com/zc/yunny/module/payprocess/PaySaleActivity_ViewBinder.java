/*
 * Hands ButterKnife a PaySaleActivity_ViewBinding for the given activity and view source; that
 * binding does the lookups and serves as the Unbinder.
 */
package com.zc.yunny.module.payprocess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaySaleActivity_ViewBinder implements ViewBinder<PaySaleActivity> {
    @Override public Unbinder bind(Finder finder, PaySaleActivity target, Object source) {
        return new PaySaleActivity_ViewBinding<>(target, finder, source);
    }
}
