/*
 * View contract for the list presenter: the IBaseView callbacks plus loadData, which receives the
 * card list response.
 */
package com.zc.yunny.module.products.onlinecard;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface OnlineCardView extends IBaseView{
    void loadData(CommonResponse commonResponse);
}
