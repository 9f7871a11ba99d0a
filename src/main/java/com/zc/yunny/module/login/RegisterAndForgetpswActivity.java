/*
 * Runs a phone-verification screen that either registers a new account (type "1") or resets a
 * password (type "2") for the phone number passed in the launching intent. A background thread
 * lowers the static seconds counter once per second and posts to a Handler that updates the
 * get-code label, keeping it unclickable while the count is above zero. Tapping get-code asks the
 * server for a code and restarts the 60-second count on success. The submit button checks the
 * inputs and then calls register or forgetpsw, each of which sends an MD5 of the trimmed password.
 */
package com.zc.yunny.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.MD5Utils;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 注册页面
 */

public class RegisterAndForgetpswActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.et)
    EditText etpsw;//密码
    @BindView(R.id.etcode)
    EditText etcode;//验证码
    @BindView(R.id.tvcode)
    TextView tvgetcode;//获取验证码
    @BindView(R.id.web)
    TextView web;//网页
    @BindView(R.id.btn_next)
    Button btn;//注册/重置
    @BindView(R.id.llb)
    LinearLayout ll;//布局

    /**
     * Keeps the countdown thread looping; onDestroy clears it, and the thread exits after its
     * current one-second sleep.
     */
    boolean isRunning = false;
    String tel;
    /**
     * Remaining countdown seconds, written by the worker thread and by getCode and read by the
     * handler. It is static, so it belongs to the class rather than one screen, which is why
     * onDestroy resets it to 0.
     */
    public static int seconds = 0;
    Thread timmerThread;
    /**
     * "1" selects registration and "2" selects password reset. With any other value no toolbar
     * title is set, and the submit button does nothing after validation passes.
     */
    String type;


    @Override
    protected int attachLayoutRes() {
        return R.layout.register_forgetpsw;
    }

    @Override
    protected void initInjector() {
        // The intent must carry extras with "tel" and "type"; if it has no extras, getExtras()
        // returns null and this line throws.
        tel = getIntent().getExtras().getString("tel");
        type = getIntent().getExtras().getString("type");
        if (timmerThread == null) {
            isRunning = true;
            // The countdown starts as soon as the screen opens, and initViews sets seconds to 60,
            // so get-code stays locked for about a minute after entry.
            timmerThread = new Thread(new TimingSeconds());
            timmerThread.start();
        } else {
            isRunning = false;
        }


    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);

        // Registration shows the ll layout, which holds the terms link; reset hides that layout.
        if (type.equals("1")) {
            initToolBar(mToolbar, true, "注册");
            btn.setText("注册");
            ll.setVisibility(View.VISIBLE);
            web.setText("<<示例应用服务条款及协议>>");
        } else if (type.equals("2")) {
            initToolBar(mToolbar, true, "重置密码");
            btn.setText("重置密码");
            ll.setVisibility(View.GONE);
        }


        seconds = 60;

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.btn_next, R.id.tvcode, R.id.web})
    public void setclick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:

                // Checks run in order and only the first failure shows a toast. For example, an
                // entered password of "  abc  " trims to 3 characters and gets the "at least 6"
                // message.
                if (etcode.getText().toString().trim().length() <= 0) {
                    ToastUtils.showToast("验证码不能为空！");
                } else if (etpsw.getText().toString().trim().length() <= 0) {
                    ToastUtils.showToast("密码不能为空！");
                } else if (etpsw.getText().toString().trim().length() < 6) {
                    ToastUtils.showToast("密码至少6位！");
                } else {
                    if (type.equals("1")) {
                        register();
                    } else if (type.equals("2")) {
                        forgetpsw();
                    }

                }
                break;

            case R.id.tvcode:

                // The screen's type is sent as the "way" parameter, so the server gets the same
                // "1"/"2" value that selects the flow here.
                getCode(type);

                break;
            case R.id.web:


                Intent intent = new Intent(RegisterAndForgetpswActivity.this, WebViewActivity.class);
                // Builds the terms page address from the base_url resource, the app id, an appkey
                // derived from the "news/view" path, and the fixed article id 1.
                intent.putExtra("url", getString(R.string.base_url) + "news/view?appid=" + ConstantGloble.APPid +
                        "&appkey=" + Utils.CallApi6("news/view") + "&id=" + "1");
                startActivity(intent);


                break;
        }
    }

    private void getCode(String type) {
        Map<String, String> params = new HashMap<>();
        // Each request derives its appkey from its own endpoint path via Utils.CallApi6, so the
        // key differs between valcode, reg and forget.
        params.put("appkey", Utils.CallApi6("member/valcode"));
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", tel);
        params.put("way", type);

        RetrofitService.getcode(params)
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

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Success sets isRunning and seconds back to 60, which relocks the label
                        // on the next tick. Code 30032 only shows the message and keeps the screen
                        // open, while any other failure also closes it. A success value other than
                        // "true" or "false" is ignored.
                        if (commonResponse.getSuccess().equals("true")) {
                            isRunning = true;
                            seconds = 60;
                        } else if (commonResponse.getSuccess().equals("false")) {
                            if (commonResponse.getCode().equals("30032")) {
                                showToast(commonResponse.getMessage());
                            } else {
                                showToast(commonResponse.getMessage());
                                finish();
                            }
                        }
                    }
                });


    }

    private void register() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("member/reg"));
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", tel);
        params.put("valcode", etcode.getText().toString().trim());
        // Only the MD5 of the trimmed password is sent, never the plain text.
        params.put("password", MD5Utils.md5(etpsw.getText().toString().trim()));
        // With no stored token an empty string is sent, so the "token" parameter is always
        // present.
        if (DataCenter.getInstance().getToken() != null && !DataCenter.getInstance().getToken().equals("")) {
            params.put("token", DataCenter.getInstance().getToken());
        } else {
            params.put("token", "");
        }
        params.put("srcfrom", "android");

        RetrofitService.getregister(params)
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

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {
                            // On success this closes the activity returned by
                            // GetCodeActivity.getInstance() and then this screen, and shows the
                            // server message. A failure keeps the screen so the user can retry.
                            GetCodeActivity.getInstance().finish();
                            finish();
                            showToast(commonResponse.getMessage());
                        } else {
                            showToast(commonResponse.getMessage());
                        }
                    }
                });
    }

    private void forgetpsw() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("member/forget"));
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", tel);
        params.put("valcode", etcode.getText().toString().trim());
        // The reset request sends the hash as "newpwd" and, unlike register, adds no token or
        // srcfrom.
        params.put("newpwd", MD5Utils.md5(etpsw.getText().toString().trim()));
        RetrofitService.getfogetpsw(params)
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

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {

                            GetCodeActivity.getInstance().finish();
                            finish();
                            showToast(commonResponse.getMessage());
                        } else {
                            showToast(commonResponse.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.root_layout)
    public void hide() {
        // Tapping the background hides the keyboard, but only when some view holds focus, because
        // its window token is needed.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            mInputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    class TimingSeconds implements Runnable {

        @Override
        public void run() {
            try {
                // isRunning is checked only after each sleep, so the thread can run up to one
                // second past onDestroy.
                while (isRunning) { // 循环本线程，并且每隔1秒向handler发送一次消息

                    Thread.sleep(1000); // 线程暂停1秒，单位毫秒
                    // The count stops at 0 instead of going negative; the loop keeps ticking while
                    // isRunning stays true.
                    if (seconds > 0) {
                        seconds--;
                    }
                    // The message carries nothing, because the handler reads only the shared
                    // seconds value.
                    Message message = new Message();
                    TimingSecondsHandler.sendMessage(message);// 发送消息
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //定时器
    Handler TimingSecondsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A no-argument Handler runs on the thread that built the activity, so the label is
            // changed there and not on the worker thread. For example, seconds 59 shows "59 S
            // 后重新获取" and disables the label, and 0 re-enables it.
            if (seconds > 0) {
                tvgetcode.setText(seconds + " S 后重新获取");
                tvgetcode.setClickable(false);
            } else {

                tvgetcode.setText("重新获取");
                tvgetcode.setClickable(true);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Stops the worker loop and zeroes the static counter, so no count is carried into the
        // next screen.
        isRunning = false;
        seconds = 0;
        super.onDestroy();
    }
}
