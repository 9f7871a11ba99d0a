/*
 * Game application screen where the user enters a game name and an email address. When the name
 * field loses focus with text in it, or Next or Enter is pressed, a random count from 1 to 10 is
 * shown in tv_apply_num. Submitting checks the name, then the email format, then posts the fields
 * with the session credentials through RetrofitService.applyGame, with a loading indicator. The
 * screen finishes only on a success response. num_apply is shared by both listeners, and 0 means
 * no count has been drawn yet.
 */
package com.zc.yunny.module.apply;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.functions.Action0;

public class ApplyGameActivity extends BaseActivity {
    @BindView(R.id.tv_apply_num)
    TextView tv_apply_num;


    @BindView(R.id.et_gamename)
    EditText et_gamename;

    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Stays 0 until the first draw, after which it is always between 1 and 10.
     */
    int num_apply = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_apply;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar,true,"游戏申请");
        setStatusBarColor(true);


        tv_apply_num.setText("");
        et_gamename.setText("");
        et_gamename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter = false;
                // The IME Next action arrives with a possibly null event, so the key code is
                // checked only when an event is present; a hardware Enter key press also matches.
                if (actionId == EditorInfo.IME_ACTION_NEXT ||       //点击虚拟键盘下一步
                        ((event != null)
                                && (event.getKeyCode() ==
                                KeyEvent.KEYCODE_ENTER))) {         //点击实体键盘回车
                    Random ra = new Random();// 创建对象
                    // nextInt(10) returns 0 to 9, so adding 1 gives 1 to 10. This path redraws
                    // every time, unlike the focus listener, which keeps an existing value.
                    num_apply = ra.nextInt(10) + 1;
                    tv_apply_num.setText("" + num_apply);
                    et_mail.requestFocus();
                    // Returning true consumes the action, so focus has to be moved to the email
                    // field explicitly above.
                    isEnter = true;
                }
                return isEnter;
            }
        });

        et_gamename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    if(!et_gamename.getText().toString().trim().equals("")) {
                        // A count is drawn here only if none exists yet, so moving focus back and
                        // forth keeps the same number.
                        if (num_apply == 0) {
                            Random ra = new Random();// 创建对象
                            num_apply = ra.nextInt(10) + 1;
                        }
                        tv_apply_num.setText("" + num_apply);
                    }
                }


            }
        });

        et_gamename.setNextFocusForwardId(R.id.et_mail);

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.btnRight)
    public void applysumit(){
        // Checks run in order: empty name, then empty email, then email format, and only the first
        // failure is reported.
        if(et_gamename.getText().toString().trim().equals("")){
            showToast("请填写游戏名称");
        }else {
            String strmail = et_mail.getText().toString().trim();
            String mailPattern = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(mailPattern);
            Matcher matcher = regex.matcher(strmail);
            boolean isMatched = matcher.matches();
            if(strmail.equals("")){
                showToast("请填写邮箱");
            }else if(!isMatched){
                showToast("请填写正确的邮箱");
            }else {
                Map<String, String> map = new HashMap<>();
                // appkey is derived from the endpoint path by Utils.CallApi6; the session fields
                // come from the static UserInstance values.
                map.put("appkey", Utils.CallApi6("apply/add"));
                map.put("appid", ConstantGloble.APPid);
                map.put("session_mid", UserInstance.session_mid);
                map.put("session_mtoken", UserInstance.session_mtoken);
                map.put("gamename", et_gamename.getText().toString().trim());
                // The count is sent as the text currently shown in tv_apply_num, not from
                // num_apply.
                map.put("qtynum", tv_apply_num.getText().toString().trim());
                map.put("email", et_mail.getText().toString().trim());
                RetrofitService.applyGame(map)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs when the request is subscribed, so the loading indicator
                                // appears before the network call starts.
                                showLoading();
                            }
                        })
                        .subscribe(new Subscriber<CommonResponse>() {
                            @Override
                            public void onCompleted() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showNetError();
                            }

                            @Override
                            public void onNext(CommonResponse commonResponse) {
                                // Both success equal to "true" and code equal to "200" are
                                // required to close the screen. Otherwise only the server message
                                // is shown and the form stays open.
                                if (commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")) {
                                    finish();
                                    showToast(commonResponse.getMessage());
                                } else {
                                    showToast(commonResponse.getMessage());
                                }

                            }
                        });
            }
        }
    }
}
