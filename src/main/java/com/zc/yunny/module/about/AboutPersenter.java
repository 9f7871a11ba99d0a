/*
 * Fetches the about-screen settings for an IAboutView. getData builds the request parameters,
 * calls RetrofitService.getAbout and relays the stream to the view. Loading is shown on subscribe
 * and each response goes to loadData. Completion hides loading, and an error shows the network
 * error instead.
 */
package com.zc.yunny.module.about;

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

public class AboutPersenter implements IBasePresenter{
    private final IAboutView mView;
    public AboutPersenter(IAboutView view) {
        this.mView = view;
    }

    @Override
    public void getData(boolean refresh) {
        // appkey is derived by Utils.CallApi6 from the endpoint path. The session fields are read
        // from UserInstance at call time, so a new session is picked up on the next call.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.CallApi6("setting/get_about"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid",UserInstance.session_mid);
        map.put("session_mtoken",UserInstance.session_mtoken);
        RetrofitService.getAbout(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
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
