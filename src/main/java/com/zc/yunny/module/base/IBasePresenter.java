/*
 * Contract for a presenter that loads data, as a refresh or not, and loads more data on request.
 */
package com.zc.yunny.module.base;

public interface IBasePresenter {
    void getData(boolean isRefresh);

    void getMoreData();
}
