/*
 * Callback the presenter uses to hand each host-list response back to the screen.
 */
package com.zc.yunny.module.personal.host;

import com.zc.yunny.module.base.IBaseView;
import com.zc.yunny.utils.CommonResponse;

public interface PersonalHostView extends IBaseView {
    void loadData(CommonResponse commonResponse);
}
