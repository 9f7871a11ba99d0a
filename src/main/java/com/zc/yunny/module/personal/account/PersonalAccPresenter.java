/*
 * Loads the account list for the current session and passes each reply to the view. getData reads
 * the stored main account id, builds the request map with the session credentials, and drives the
 * view's loading indicator around the call.
 */
package com.zc.yunny.module.personal.account;

import android.app.Activity;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.IBasePresenter;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class PersonalAccPresenter implements IBasePresenter {  //presenter具体操作实现类
    private final PersonalAccView mView;

    public PersonalAccPresenter(PersonalAccView mView) {
        this.mView = mView;
    }


    @Override
    public void getData(boolean isRefresh) {
        // Relies on MainActivity.getInstance() returning an activity; the id comes from its
        // "testmid" preferences under "mmid", defaulting to an empty string.
        String mmid = MainActivity.getInstance().getSharedPreferences("testmid",
                Activity.MODE_PRIVATE).getString("mmid", "");

        Map<String, String> map = new HashMap<String, String>();

        map.put("appkey", Utils.CallApi6("memberaccount/get_list"));

        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);

        // only send the main account id when it differs from the session account
        if (mmid.equals(UserInstance.session_mid)) {
        } else {
            // Example: mmid "7" with session_mid "9" adds mainmid "7"; equal ids send no mainmid.
            map.put("mainmid", mmid);
        }

        RetrofitService.getPersonHostlist(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Loading is shown when the request is subscribed and hidden on
                        // completion; loadData also hides it.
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
