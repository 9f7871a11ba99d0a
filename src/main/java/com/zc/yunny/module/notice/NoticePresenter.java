/*
 * Fetches notices in pages of 20 for an INoticeView, and both requests share the page counter
 * mPage. getData resets the counter to 1 on a refresh and advances it after every response.
 * getMoreData requests the page mPage holds and advances it only when the response was appended.
 * The indicators depend on isRefresh: a refresh ends with finishRefresh, while other loads show
 * and then hide the loading view.
 */
package com.zc.yunny.module.notice;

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

public class NoticePresenter implements IBasePresenter {
    private final INoticeView mView;
    /**
     * The next page to request, starting at 1. For example, a refresh requests page 1 and then
     * holds 2, so the next load-more requests page 2.
     */
    private int mPage = 1;

    public NoticePresenter(INoticeView view) {
        mView = view;
    }

    @Override
    public void getData(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.CallApi6("msg/get_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        // Only a refresh resets the counter; a load that is not a refresh reuses whatever page the
        // counter holds.
        if (isRefresh) {
            mPage = 1;
        }
        map.put("page", mPage + "");
        map.put("pagesize", "20");
        RetrofitService.getNotice(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading view is shown only for loads that are not refreshes, because
                        // refreshes are closed with finishRefresh instead.
                        if (!isRefresh) {
                            mView.showLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.hideLoading();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                        // A failed refresh only ends the refresh, while any other failed load
                        // shows the network error view.
                        if (isRefresh) {
                            mView.finishRefresh();
                        } else {
                            mView.showNetError();
                        }
                    }
                    @Override
                    public void onNext(CommonResponse data) {
                        mView.loadData(data);
                        // The counter advances after every response, whether or not the response
                        // reported success.
                        mPage++;
                    }
                });
    }

    @Override
    public void getMoreData() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.CallApi6("msg/get_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        map.put("page", mPage + "");
        map.put("pagesize", "20");
        RetrofitService.getNotice(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any error ends paging in the view through loadNoData and leaves the
                        // counter unchanged, so the same page is requested next time.
                        mView.loadNoData();
                    }
                    @Override
                    public void onNext(CommonResponse data) {
                        mView.loadMoreData(data);
                        // Unlike getData, the page advances only when the view appended it
                        // (success with code 200), so a failed page is asked for again.
                        if (data.getSuccess().equals("true") && data.getCode().equals("200")) {
                            mPage++;
                        }
                    }
                });
    }
}
