/*
 * Loads the user's host list for a PersonalHostView. getData builds the request fields from the
 * app id and the current session, shows loading when the request is subscribed, and hides it on
 * completion. It reports failures through showNetError and passes each response unchanged to
 * loadData, where the view decides what counts as success.
 */
package com.zc.yunny.module.personal.host;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 我的主机数据请求
 */
public class PersonalHostPresenter implements IBasePresenter {
    private final PersonalHostView mView;

    public PersonalHostPresenter(PersonalHostView mView) {
        this.mView = mView;
    }
    @Override
    public void getData(boolean isRefresh) {
        Map<String, String> map = new HashMap<String, String>();
        // The appkey is derived from the list endpoint's path.
        map.put("appkey", Utils.CallApi6("membervhost/get_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.getHostlist(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only when no error occurs, so after a failure
                        // hideLoading is not called here.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.showNetError();
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        mView.loadData(commonResponse);
                    }
                });
    }

    @Override
    public void getMoreData() {

    }
}
