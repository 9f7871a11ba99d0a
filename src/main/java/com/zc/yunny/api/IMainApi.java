/*
 * Declares the backend HTTP calls for Retrofit. Every method is a form-encoded POST whose body
 * holds one field per entry of the caller's map, and each returns an Observable<CommonResponse>.
 * The interface fixes only the path, so callers must supply the field names the server expects.
 * Retrofit rejects a null map, or a null key or value inside it, with an IllegalArgumentException.
 */
package com.zc.yunny.api;

import com.zc.yunny.utils.CommonResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Two paths are declared twice under different names: membervhost/get_vhost serves both addHost
 * and getOneVMData, and membervhost/op serves both getHostStateData and getOpData. Only the fields
 * sent tell those calls apart.
 */
public interface IMainApi {
    /* 增加主机 */
    @FormUrlEncoded
    @POST("membervhost/get_vhost")
    Observable<CommonResponse> addHost(@FieldMap Map<String, String> params);

    /* 申请游戏包 */
    @FormUrlEncoded
    @POST("apply/add")
    Observable<CommonResponse> applyGame(@FieldMap Map<String, String> params);

    /* 检查机器是否上架 */
    @FormUrlEncoded
    @POST("order/check_vm_stock")
    Observable<CommonResponse> checkVM(@FieldMap Map<String, String> params);

    /**
     * Read-only settings queries like this one and getUpdate still go out as POST with a form
     * body; an empty map sends an empty body.
     */
    @FormUrlEncoded
    @POST("setting/get_about")
    Observable<CommonResponse> getAbout(@FieldMap Map<String, String> params);

    /* 等待游戏列表 */
    @FormUrlEncoded
    @POST("membervhost/get_preloadgame_list")
    Observable<CommonResponse> getGameList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("membervhost/op")
    Observable<CommonResponse> getHostStateData(@FieldMap Map<String, String> params);

    /**
     * Lists hosts under membervhost, whereas getPersonHostlist reads memberaccount/get_list.
     */
    @FormUrlEncoded
    @POST("membervhost/get_list")
    Observable<CommonResponse> getHostlist(@FieldMap Map<String, String> params);

    /**
     * @Description: 获取登录数据的json
     * @param:params
     */
    @FormUrlEncoded
    @POST("member/login")
    Observable<CommonResponse> getLogin(@FieldMap Map<String, String> params);

    /**
     * Message count, message operations and getNoticeData's message list all share the msg prefix.
     */
    @FormUrlEncoded
    @POST("msg/get_count")
    Observable<CommonResponse> getMsgCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("msg/op")
    Observable<CommonResponse> getMsgOp(@FieldMap Map<String, String> params);

    /* 得到通知消息 */
    @FormUrlEncoded
    @POST("msg/get_list")
    Observable<CommonResponse> getNoticeData(@FieldMap Map<String, String> params);

    /**
     * @Description: 获取单台主机信息
     * @param:params
     */
    @FormUrlEncoded
    @POST("membervhost/get_vhost")
    Observable<CommonResponse> getOneVMData(@FieldMap Map<String, String> params);

    /**
     * Posts to goods/get_new_list, which is a different path from the goods/get_list used by
     * getProducts.
     */
    @FormUrlEncoded
    @POST("goods/get_new_list")
    Observable<CommonResponse> getOnlineCardList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("membervhost/op")
    Observable<CommonResponse> getOpData(@FieldMap Map<String, String> params);

    /**
     * Order creation and payauth sit under order/, separate from the vmorder/post used by
     * vmorderPost.
     */
    @FormUrlEncoded
    @POST("order/post")
    Observable<CommonResponse> getOrderData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/payauth")
    Observable<CommonResponse> getPayauthData(@FieldMap Map<String, String> params);

    /**
     * The account list here and getaddacount both use the memberaccount/ prefix.
     */
    @FormUrlEncoded
    @POST("memberaccount/get_list")
    Observable<CommonResponse> getPersonHostlist(@FieldMap Map<String, String> params);

    /* 根据id获取商品数据 */
    @FormUrlEncoded
    @POST("goods/get_list")
    Observable<CommonResponse> getProducts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("setting/get_appver")
    Observable<CommonResponse> getUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("memberaccount/add")
    Observable<CommonResponse> getaddacount(@FieldMap Map<String, String> params);

    /**
     * The verification code, password reset, registration and logout calls below all post under
     * member/.
     */
    @FormUrlEncoded
    @POST("member/valcode")
    Observable<CommonResponse> getcode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/forget")
    Observable<CommonResponse> getfogetpsw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/reg")
    Observable<CommonResponse> getregister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/logout")
    Observable<CommonResponse> logout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("membervhost/del")
    Observable<CommonResponse> membervhostDel(@FieldMap Map<String, String> params);

    /* 重置主机 */
    @FormUrlEncoded
    @POST("membervhost/reset_vhost")
    Observable<CommonResponse> resetVhost(@FieldMap Map<String, String> params);

    /* 重启主机 */
    @FormUrlEncoded
    @POST("membervhost/restart_vhost")
    Observable<CommonResponse> restart(@FieldMap Map<String, String> params);

    /**
     * Edits a host through membervhost/edit, while reviewnick edits the member through
     * member/edit.
     */
    @FormUrlEncoded
    @POST("membervhost/edit")
    Observable<CommonResponse> reviewhostname(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/edit")
    Observable<CommonResponse> reviewnick(@FieldMap Map<String, String> params);

    /**
     * Requests a host by invite code under membervhost, the same prefix as the delete, reset and
     * restart calls.
     */
    @FormUrlEncoded
    @POST("membervhost/invitecode_get_vm")
    Observable<CommonResponse> sendCode(@FieldMap Map<String, String> params);

    /**
     * vclog/index is the only call under vclog/.
     */
    @FormUrlEncoded
    @POST("vclog/index")
    Observable<CommonResponse> vclogIndex(@FieldMap Map<String, String> params);

    /* 实名产品 */
    @FormUrlEncoded
    @POST("vgoods/get_list")
    Observable<CommonResponse> vgoodsGet_list(@FieldMap Map<String, String> params);

    /* 实名绑定云空间 */
    @FormUrlEncoded
    @POST("membervhost/confirm")
    Observable<CommonResponse> vmconfirm(@FieldMap Map<String, String> params);

    /* 实名绑定支付 */
    @FormUrlEncoded
    @POST("vmorder/post")
    Observable<CommonResponse> vmorderPost(@FieldMap Map<String, String> params);

    /**
     * vmtypeIndex and vmtypeInfo share the vmtype/ prefix and differ only in index versus info.
     */
    @FormUrlEncoded
    @POST("vmtype/index")
    Observable<CommonResponse> vmtypeIndex(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("vmtype/info")
    Observable<CommonResponse> vmtypeInfo(@FieldMap Map<String, String> params);
}
