/*
 * Checks a code the user types in, sends it with the session credentials through
 * RetrofitService.sendCode, and on success opens PayConfigActivity with the response data.
 * initInjector reads the "isnew" extra, and when it equals "0" it also reads the "id" and "vhid"
 * extras. The button's click handler uses the same flag to choose between sending mvhid, vhid and
 * isrenew "1", or sending only isrenew "0". The static instance is set in initInjector and cleared
 * in onDestroy, but only while it still refers to this activity.
 */
package com.zc.yunny.module.payprocess;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.SerializableMap;
import com.zc.yunny.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class TestActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToobar;
    @BindView(R.id.btn_next)
    Button btnnext;
    @BindView(R.id.et)
    EditText et;
    /**
     * Filled only when isnew is "0", so both stay null otherwise and are sent only on that path.
     */
    String id, vhid;
    String isnew;
    /**
     * Holds the latest instance. initInjector overwrites it with the running activity, and
     * onDestroy clears it.
     */
    public static TestActivity instance;

    /**
     * Returns the stored instance and constructs one with new only when nothing is stored.
     */
    public  static TestActivity getInstance() {
        if (instance == null) {
            instance =new TestActivity();
        }
        return instance;
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.test;
    }

    @Override
    protected void initInjector() {
        instance = this;
       // The launching intent must carry an "isnew" string extra, because Log.d and the equals
       // checks below dereference it directly.
       isnew = getIntent().getExtras().getString("isnew");
        Log.d("isnew", isnew);
        // "0" is the only value that reads the extra ids, and the click handler below branches on
        // the same comparison.
        if (isnew.equals("0")){
            id = getIntent().getExtras().getString("id");
            vhid = getIntent().getExtras().getString("vhid");
        }

    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        hideLoading();
        initToolBar(mToobar, true, "活动");
        btnnext.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Hides the soft keyboard using the token of the focused view's window, before the
                // input is checked.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(TestActivity.this.getCurrentFocus().getWindowToken(), 0);


                // Compares the trimmed text, so input such as "  " trims to "" and shows a toast
                // without sending any request.
                if (et.getText().toString().trim().equals("")) {
                    showToast("请输入内测码");
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The appkey is computed by Utils.CallApi6 from the endpoint path string.
                    // Session id and token come from the static UserInstance fields.
                    map.put("appkey", Utils.CallApi6("membervhost/invitecode_get_vm"));
                    map.put("appid", ConstantGloble.APPid);
                    map.put("session_mid", UserInstance.session_mid);
                    map.put("session_mtoken", UserInstance.session_mtoken);
                    // With isnew "0" the request carries mvhid from the "id" extra, vhid, and
                    // isrenew "1". Any other isnew value sends isrenew "0" and neither id.
                    if (isnew.equals("0")){
                        map.put("mvhid", id );
                        map.put("vhid", vhid);
                        map.put("isrenew", "1");
                    }else{
                        map.put("isrenew", "0");}

                    map.put("term", "android");
                    // Sends the same trimmed text that passed the blank check.
                    map.put("invitecode", et.getText().toString().trim());

                    // showLoading runs on subscribe and hideLoading in onCompleted and onError.
                    // onError also shows a timeout toast or the network error view.
                    RetrofitService.sendCode(map).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoading();
                        }
                    }).subscribe(new Subscriber<CommonResponse>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (e instanceof SocketTimeoutException) {
                                showToast("请求超时");
                            } else {
                                showNetError();
                            }
                        }

                        @Override
                        public void onNext(CommonResponse cmmonResponse) {
                            // success is compared as the string "true". Among failures, only codes
                            // 30061 and 30076 show a toast; any other code gets no feedback.
                            if (cmmonResponse.getSuccess().equals("true")) {
                                // Casts the response data to a map and wraps it in SerializableMap
                                // so that it can travel as the "map" intent extra.
                                Map<String, Object> map1 = (Map<String, Object>) cmmonResponse.getData();
                                SerializableMap smap = new SerializableMap();
                                smap.setMap(map1);
                                Intent intent = new Intent(TestActivity.this, PayConfigActivity.class);
                                intent.putExtra("map", smap);
                                // Forwards the original isnew extra, and sets test to true,
                                // whereas ProductSelectActivity passes false for the same screen.
                                intent.putExtra("isnew", getIntent().getExtras().getString("isnew"));
                                intent.putExtra("test", true);
                                startActivity(intent);


                            } else if (cmmonResponse.getCode().equals("30061")) {
                                showToast("验证码已过期，请重试");
                            } else if (cmmonResponse.getCode().equals("30076")) {
                                showToast("会员仅享用1台云主机");
                            }
                        }
                    });


                }
            }
        });


    }
    /**
     * Tapping the root layout hides the soft keyboard the same way the button handler does.
     */
    @OnClick(R.id.root_layout)
    public void hide() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(TestActivity.this.getCurrentFocus().getWindowToken(), 0);
    }
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer activity that replaced instance in its own initInjector
        // from being cleared by an older one.
        if (instance == this) instance = null;
    }
}
