/*
 * Callback through which the presenter hands an account list reply to the screen.
 */
package com.zc.yunny.module.personal.account;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface PersonalAccView extends IBaseView {
    void loadData(CommonResponse commonResponse);
}
