/*
 * The view contract that NoticePresenter calls back for a first or refreshed page, for an appended
 * page, and when a further page fails to load.
 */
package com.zc.yunny.module.notice;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface INoticeView extends IBaseView {


    /**
     * 刷新
     * @param data
     */
    void loadData(CommonResponse data);

    /**
     * 获取数据
     * @param data
     */
    void loadMoreData(CommonResponse data);


    /**
     * 请求无数据
     */
    void loadNoData();
}
