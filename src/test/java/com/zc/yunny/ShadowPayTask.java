package com.zc.yunny;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * For tests only: the payment service answering paid, as Alipay does after the user pays (the
 * billing stand-in always answers unpaid). Used with
 * {@code @Config(shadows = ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk.app")}.
 */
@Implements(PayTask.class)
public class ShadowPayTask {
    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\","
                + "\"timestamp\":\"2017-08-01 12:00:00\"}}");
        return result;
    }
}
