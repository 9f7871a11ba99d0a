/*
 * Contract for a view that receives one CommonResponse through loadData.
 */
package com.zc.yunny.module.main.newmain;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface IMainView extends IBaseView{
    void loadData(CommonResponse response);
}
