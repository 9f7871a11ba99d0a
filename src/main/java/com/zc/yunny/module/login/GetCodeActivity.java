/*
 * Screen that takes a mobile number and requests a verification code, either for registration
 * (type "1") or for a password reset (type "2"), as chosen by the caller's "type" extra.
 * initInjector reads the type and sets the toolbar title. For a reset started with the "flag"
 * extra set, it also fills the number from UserInstance and locks the field. Tapping the button
 * checks that the field is not empty, then getCode posts the number and type. On success it opens
 * RegisterAndForgetpswActivity with both values; on failure it shows the server message and closes
 * the screen unless the code is 30032. The static instance points at the running activity from
 * initInjector until onDestroy.
 */
package com.zc.yunny.module.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class GetCodeActivity extends BaseActivity {
    public static GetCodeActivity instance;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.et)
    EditText editText;
    String type;
    boolean flag = false;

    /**
     * Returns the activity stored by initInjector, or an object constructed directly when none is
     * stored.
     */
    public static GetCodeActivity getInstance() {
        if (instance == null) {
            instance = new GetCodeActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.getcode;
    }

    @Override
    protected void initInjector() {
        instance = this;
        // The launching intent must carry extras holding a "type" string; any value other than "1"
        // or "2" skips toolbar setup entirely.
        type = getIntent().getExtras().getString("type");
        if (type.equals("1")) {
            initToolBar(mToolbar, true, "注册");

        } else if (type.equals("2")) {
            initToolBar(mToolbar, true, "重置密码");
            flag = getIntent().getBooleanExtra("flag", false);

            // With flag set, the number comes from UserInstance.user_name and the field can be
            // neither focused nor edited.
            if (flag) {
                editText.setText(UserInstance.user_name);
                editText.setCursorVisible(false);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
            }
        }

    }

    /**
     * The type argument is sent to the server as "way" and also forwarded to the next screen;
     * appkey is derived from the endpoint path by Utils.CallApi6.
     */
    private void getCode(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("member/valcode"));
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", editText.getText().toString().trim());
        params.put("way", type);
        // The subscribe hook and onError are empty, so a failed request leaves the screen
        // unchanged with no message.
        RetrofitService.getcode(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {

                // The success flag is compared as text; a value that is neither "true" nor "false"
                // does nothing.
                if (commonResponse.getSuccess().equals("true")) {
                    Intent intent1 = new Intent(GetCodeActivity.this, RegisterAndForgetpswActivity.class);
                    intent1.putExtra("type", type);
                    intent1.putExtra("tel", editText.getText().toString().trim());
                    startActivity(intent1);
                } else if (commonResponse.getSuccess().equals("false")) {
                    // Code 30032 only shows the message and keeps this screen open; every other
                    // failure shows the message and then finishes.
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

    @Override
    protected void initViews() {
        setStatusBarColor(true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.getcode)
    public void next(View view) {
        // Only emptiness of the trimmed text is checked, not the number's format, so "123" is
        // still sent.
        if (editText.getText().toString().trim().length() <= 0) {
            ToastUtils.showToast("手机号不能为空！");
        } else {
            getCode(type);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points at this activity, so a newer instance
        // registered by its own initInjector is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
