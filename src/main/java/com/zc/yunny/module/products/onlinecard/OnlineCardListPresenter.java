/*
 * Fetches the online-card list for one vmid and reports the result to an OnlineCardView. getData
 * sends the app id, vmtypeid "2", vmid and the session fields to
 * RetrofitService.getOnlineCardList. Loading shows on subscription, each response goes to
 * loadData, and loading hides on completion or showNetError runs on failure. getMoreData does
 * nothing.
 */
package com.zc.yunny.module.products.onlinecard;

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

public class OnlineCardListPresenter implements IBasePresenter {
    private final OnlineCardView mView;
    /**
     * Set once in the constructor and sent with every getData call.
     */
    private String vmid;

    public OnlineCardListPresenter(OnlineCardView mView,String vmId) {
        this.mView = mView;
        vmid=vmId;
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not used, so each call sends the same full request. The session fields are
        // read from UserInstance at call time.
        Map<String, String> map = new HashMap<String, String>();
        map.put("appkey", Utils.CallApi6("goods/get_new_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("vmtypeid", "2");
        map.put("vmid", vmid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);

        RetrofitService.getOnlineCardList(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on subscription, so the loading state shows before the request is
                        // sent.
                        mView.showLoading();
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        // This follows the last onNext, so loadData has already run when loading
                        // is hidden.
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
