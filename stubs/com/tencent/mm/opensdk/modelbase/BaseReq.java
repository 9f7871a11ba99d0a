// Stand-in for the WeChat OpenSDK request base type (billing; WeChat is never installed here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
