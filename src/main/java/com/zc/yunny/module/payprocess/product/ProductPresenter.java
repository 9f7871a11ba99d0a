/*
 * Fetches the product list for the current session and hands every response, unfiltered, to its
 * IProductView. getData builds the request map, shows loading on subscribe and hides it on
 * completion. It shows the network error view on failure and passes each response to loadData,
 * leaving the success check to the view. getMoreData does nothing.
 */
package com.zc.yunny.module.payprocess.product;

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

public class ProductPresenter implements IBasePresenter {

    private final IProductView mView;
    public ProductPresenter(IProductView iProductView){
        this.mView = iProductView;
    }

    @Override
    public void getData(boolean isRefresh) {
                Map<String, String> map = new HashMap<String, String>();
        // appkey comes from Utils.CallApi6 applied to the endpoint path, and the credentials come
        // from UserInstance.
        map.put("appkey", Utils.CallApi6("goods/get_list"));
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken",  UserInstance.session_mtoken);

        RetrofitService.getProducts(map).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mView.showLoading();
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On error only showNetError runs, and hideLoading is not called on this path.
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
