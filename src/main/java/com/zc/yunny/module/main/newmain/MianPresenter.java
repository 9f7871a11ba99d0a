/*
 * Presenter that asks RetrofitService for the member's host list and passes the result to its
 * view. getData builds the signed request parameters from UserInstance's session values, then
 * subscribes. A non-refresh call drives the loading, hide and error states of the view, while a
 * refresh call only delivers data.
 */
package com.zc.yunny.module.main.newmain;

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

public class MianPresenter implements IBasePresenter {
    private final com.zc.yunny.module.main.IMainView mView;

    public MianPresenter(com.zc.yunny.module.main.IMainView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // The parameter map is built fresh on each call, so session_mid and session_mtoken are
        // read from UserInstance at request time.
        Map<String, String> map = new HashMap<>();
        // appkey comes from Utils.CallApi6 applied to the endpoint path, so the path passed here
        // has to match the endpoint that getHostlist calls.
        map.put("appkey", Utils.CallApi6("membervhost/get_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.getHostlist(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh skips the loading indicator, presumably because the caller
                        // already shows its own refresh state.
                        if (!isRefresh) {
                            mView.showLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (!isRefresh) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so for a non-refresh
                        // load the error view replaces the loading state instead of hideLoading
                        // running; a failed refresh shows nothing.
                        if (!isRefresh) {
                            mView.showNetError();
                        }
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Every emitted response goes to loadData whether or not this is a
                        // refresh.
                        mView.loadData(response);
                    }
                });
    }

    @Override
    public void getMoreData() {

    }
}
