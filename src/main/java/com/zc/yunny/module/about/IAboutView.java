/*
 * View contract for the about screen: IBaseView plus loadData, which receives each about response.
 */
package com.zc.yunny.module.about;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface IAboutView extends IBaseView {

    void loadData(CommonResponse commonResponse);
}
