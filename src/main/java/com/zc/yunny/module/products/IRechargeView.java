/*
 * View contract that receives the recharge product list response for display.
 */
package com.zc.yunny.module.products;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface IRechargeView extends IBaseView {
    void loadData(CommonResponse commonResponse);
}
