/*
 * Turns each backend endpoint into a static method that returns a request not yet sent. Each
 * method copies its parameters through fields(), hands them to the matching IMainApi method and
 * passes the result through onThreads. The only shared state is sApi, written by init and read by
 * every endpoint method and, through getApi, by RetrofitUtil. Calling any of them before init
 * throws NullPointerException at once, while the Observable is being built.
 */
package com.zc.yunny.api;

import com.zc.yunny.GlobalApp;
import com.zc.yunny.R;
import com.zc.yunny.utils.CommonResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One static call per backend endpoint. Each returns a cold Observable: the POST is sent on the
 * io scheduler when it is subscribed, and the answer (or the error) is delivered on the main
 * thread, so subscribers may touch views. A doOnSubscribe added by the caller runs on the
 * subscribing thread. init() must run first (GlobalApp.onCreate).
 */
public class RetrofitService {

    /**
     * Static, so one client and connection pool serve the whole process; a second init replaces it
     * only for calls made afterwards.
     */
    private static IMainApi sApi;

    /**
     * Builds the client on the base URL of the resource R.string.base_url (it must end in "/").
     */
    public static void init() {
        // Gson turns each JSON reply into the type IMainApi declares, here CommonResponse, and the
        // RxJava adapter makes those methods return Observables. The adapter from create() runs
        // the call on whichever thread subscribes, which is why onThreads adds the io scheduler.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GlobalApp.getContext().getString(R.string.base_url))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Each method of this proxy sends its request to the path that IMainApi declares for it.
        sApi = retrofit.create(IMainApi.class);
    }

    /**
     * Package-private so RetrofitUtil shares the same proxy; null before init.
     */
    static IMainApi getApi() {
        return sApi;
    }

    /**
     * A copy of params without the entries whose key or value is null: Retrofit throws on those
     * in a FieldMap (see IMainApi), so such a parameter is simply not sent.
     */
    static Map<String, String> fields(Map<String, String> params) {
        // A new map, so the caller's params are left untouched and can be reused; a null params
        // throws NullPointerException in the loop.
        Map<String, String> fields = new HashMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Example: {appid=A, session_mid=null} gives {appid=A}, so a request made with no
            // session goes without session_mid instead of failing inside Retrofit.
            if (e.getKey() != null && e.getValue() != null) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        return fields;
    }

    /**
     * subscribeOn runs the blocking HTTP call on the io pool, which is needed because a network
     * call on the main thread throws NetworkOnMainThreadException. observeOn delivers onNext,
     * onError and onCompleted on the main looper. The two operators act on opposite ends of the
     * chain, so their order here does not change the result.
     */
    static <T> Observable<T> onThreads(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /* 增加主机 (membervhost/get_vhost) */
    public static Observable<CommonResponse> addHost(Map<String, String> params) {
        // Every endpoint method below follows this pattern and none of them subscribes, so nothing
        // is sent until the caller does, and each new subscription sends the request again. A
        // non-2xx reply, a network failure or a body Gson cannot read reaches the subscriber as
        // onError.
        return onThreads(sApi.addHost(fields(params)));
    }

    /* 申请游戏包 (apply/add) */
    public static Observable<CommonResponse> applyGame(Map<String, String> params) {
        return onThreads(sApi.applyGame(fields(params)));
    }

    /* 检查机器是否上架 (order/check_vm_stock) */
    public static Observable<CommonResponse> checkVMStock(Map<String, String> params) {
        // Goes to IMainApi.checkVM, whose name differs from this method's.
        return onThreads(sApi.checkVM(fields(params)));
    }

    /* setting/get_about */
    public static Observable<CommonResponse> getAbout(Map<String, String> params) {
        return onThreads(sApi.getAbout(fields(params)));
    }

    /* 等待游戏列表 (membervhost/get_preloadgame_list) */
    public static Observable<CommonResponse> getGameList(Map<String, String> params) {
        return onThreads(sApi.getGameList(fields(params)));
    }

    /* membervhost/get_list */
    public static Observable<CommonResponse> getHostlist(Map<String, String> params) {
        return onThreads(sApi.getHostlist(fields(params)));
    }

    /* msg/get_count */
    public static Observable<CommonResponse> getMsgCount(Map<String, String> params) {
        return onThreads(sApi.getMsgCount(fields(params)));
    }

    /* msg/op */
    public static Observable<CommonResponse> getMsgOP(Map<String, String> params) {
        // Goes to getMsgOp in IMainApi, spelled differently from this method.
        return onThreads(sApi.getMsgOp(fields(params)));
    }

    /* 得到通知消息 (msg/get_list) */
    public static Observable<CommonResponse> getNotice(Map<String, String> params) {
        // Goes to getNoticeData in IMainApi.
        return onThreads(sApi.getNoticeData(fields(params)));
    }

    /* goods/get_new_list */
    public static Observable<CommonResponse> getOnlineCardList(Map<String, String> params) {
        return onThreads(sApi.getOnlineCardList(fields(params)));
    }

    /* membervhost/op */
    public static Observable<CommonResponse> getOpData(Map<String, String> params) {
        return onThreads(sApi.getOpData(fields(params)));
    }

    /* order/post */
    public static Observable<CommonResponse> getOrderData(Map<String, String> params) {
        return onThreads(sApi.getOrderData(fields(params)));
    }

    /* order/payauth */
    public static Observable<CommonResponse> getPayauthData(Map<String, String> params) {
        return onThreads(sApi.getPayauthData(fields(params)));
    }

    /* memberaccount/get_list */
    public static Observable<CommonResponse> getPersonHostlist(Map<String, String> params) {
        return onThreads(sApi.getPersonHostlist(fields(params)));
    }

    /* goods/get_list */
    public static Observable<CommonResponse> getProducts(Map<String, String> params) {
        return onThreads(sApi.getProducts(fields(params)));
    }

    /* setting/get_appver */
    public static Observable<CommonResponse> getUpdate(Map<String, String> params) {
        return onThreads(sApi.getUpdate(fields(params)));
    }

    /* member/valcode */
    public static Observable<CommonResponse> getcode(Map<String, String> params) {
        return onThreads(sApi.getcode(fields(params)));
    }

    /* member/forget */
    public static Observable<CommonResponse> getfogetpsw(Map<String, String> params) {
        return onThreads(sApi.getfogetpsw(fields(params)));
    }

    /* member/reg */
    public static Observable<CommonResponse> getregister(Map<String, String> params) {
        return onThreads(sApi.getregister(fields(params)));
    }

    /* member/logout */
    public static Observable<CommonResponse> logout(Map<String, String> params) {
        return onThreads(sApi.logout(fields(params)));
    }

    /* membervhost/del */
    public static Observable<CommonResponse> membervhostDel(Map<String, String> params) {
        return onThreads(sApi.membervhostDel(fields(params)));
    }

    /* 重置主机 (membervhost/reset_vhost) */
    public static Observable<CommonResponse> resetVhost(Map<String, String> params) {
        return onThreads(sApi.resetVhost(fields(params)));
    }

    /* 重启主机 (membervhost/restart_vhost) */
    public static Observable<CommonResponse> restart(Map<String, String> params) {
        return onThreads(sApi.restart(fields(params)));
    }

    /* membervhost/edit */
    public static Observable<CommonResponse> reviewhostname(Map<String, String> params) {
        return onThreads(sApi.reviewhostname(fields(params)));
    }

    /* member/edit */
    public static Observable<CommonResponse> reviewnick(Map<String, String> params) {
        return onThreads(sApi.reviewnick(fields(params)));
    }

    /* membervhost/invitecode_get_vm */
    public static Observable<CommonResponse> sendCode(Map<String, String> params) {
        return onThreads(sApi.sendCode(fields(params)));
    }

    /* vclog/index */
    public static Observable<CommonResponse> vclogIndex(Map<String, String> params) {
        return onThreads(sApi.vclogIndex(fields(params)));
    }

    /* 实名产品 (vgoods/get_list) */
    public static Observable<CommonResponse> vgoodsGet_list(Map<String, String> params) {
        return onThreads(sApi.vgoodsGet_list(fields(params)));
    }

    /* 实名绑定云空间 (membervhost/confirm) */
    public static Observable<CommonResponse> vmconfirm(Map<String, String> params) {
        return onThreads(sApi.vmconfirm(fields(params)));
    }

    /* 实名绑定支付 (vmorder/post) */
    public static Observable<CommonResponse> vmorderPost(Map<String, String> params) {
        return onThreads(sApi.vmorderPost(fields(params)));
    }

    /* vmtype/index */
    public static Observable<CommonResponse> vmtypeIndex(Map<String, String> params) {
        return onThreads(sApi.vmtypeIndex(fields(params)));
    }

    /* vmtype/info */
    public static Observable<CommonResponse> vmtypeInfo(Map<String, String> params) {
        return onThreads(sApi.vmtypeInfo(fields(params)));
    }
}
