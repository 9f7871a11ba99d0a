/*
 * Loads the virtual goods list for the current session and hands the result to an IRechargeView.
 * getData builds the request parameters from the app id and the session fields in UserInstance,
 * then subscribes to RetrofitService.vgoodsGet_list. The loading indicator shows on subscription,
 * each CommonResponse goes to loadData, and loading hides on completion or showNetError runs on
 * failure. getMoreData does nothing, so there is no paging.
 */
package com.zc.yunny.module.products;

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

public class RechargePresenter implements IBasePresenter {
    private final IRechargeView mView;
    public RechargePresenter(IRechargeView mView) {
        this.mView=mView;

    }
    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not used, so a refresh and a first load send the same request. The session
        // fields are read at call time, so the request carries whatever UserInstance holds at that
        // moment.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey",Utils.CallApi6("vgoods/get_list"));
        map.put("appid",ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.vgoodsGet_list(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs when subscription happens, so loading is visible
                        // before the request goes out.
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        // In Rx, onCompleted follows the last onNext, so the view already has the
                        // data when loading is hidden.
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
