/*
 * View contract that adds to IBaseView a loadData callback taking one server CommonResponse.
 */
package com.zc.yunny.module.main;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface IMainView extends IBaseView {
    void loadData(CommonResponse commonResponse);
}
