/*
 * View contract adding loadData, which receives the raw product-list response.
 */
package com.zc.yunny.module.payprocess.product;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface IProductView extends IBaseView {
    void loadData(CommonResponse response);

}
