/*
 * Contract for a view that shows loading, network-error and refresh states, and supplies an
 * RxLifecycle transformer tying streams to its lifecycle.
 */
package com.zc.yunny.module.base;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface IBaseView {
    void showLoading();

    void hideLoading();

    void showNetError();

    void finishRefresh();

    <T> LifecycleTransformer<T> bindToLife();
}
