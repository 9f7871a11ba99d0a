package com.zc.yunny.api;

import com.zc.yunny.utils.CommonResponse;

import java.util.Map;

import rx.Subscriber;

/**
 * Subscriber-style calls for the login screen: each call sends the request at once, on the same
 * client and threads as RetrofitService, and delivers the answer to the given subscriber on the
 * main thread.
 */
public class RetrofitUtil {
    private static final RetrofitUtil INSTANCE = new RetrofitUtil();

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance() {
        return INSTANCE;
    }

    /* member/login */
    public void getLogin(Subscriber<CommonResponse> subscriber, Map<String, String> params) {
        RetrofitService.onThreads(RetrofitService.getApi().getLogin(RetrofitService.fields(params)))
                .subscribe(subscriber);
    }

    /* memberaccount/add */
    public void getaddacount(Subscriber<CommonResponse> subscriber, Map<String, String> params) {
        RetrofitService.onThreads(RetrofitService.getApi().getaddacount(RetrofitService.fields(params)))
                .subscribe(subscriber);
    }
}
