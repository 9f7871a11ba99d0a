/*
 * Login screen with a mobile-number field and a password field, plus buttons for login,
 * registration and a forgotten password. login validates both fields, then builds a parameter map
 * holding the MD5 of the password and app and device details, and sends it through RetrofitUtil.
 * On success it stores the returned User in UserInstance and in two SharedPreferences files. It
 * then opens MainActivity when started with the "flag" extra, or otherwise just finishes. Text and
 * focus listeners show or hide the hint views about number length and errors. Registration and
 * reset both open GetCodeActivity with type "1" or "2", and back must be pressed twice within two
 * seconds to close.
 */
package com.zc.yunny.module.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitUtil;
import com.zc.yunny.bean.User;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.DeviceUuidFactory;
import com.zc.yunny.utils.MD5Utils;
import com.zc.yunny.utils.ToastUtils;
import com.zc.yunny.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
    public static LogInActivity instance;
    @BindView(R.id.edittext_mobile)
    EditText ettel;
    @BindView(R.id.pass)
    EditText etpsw;

    @BindView(R.id.btn_login_lay)
    Button btnlogin;
    @BindView(R.id.btn_regest)
    Button btnregest;
    @BindView(R.id.tvforget)
    TextView tvforget;
    @BindView(R.id.tv_msg_static)
    TextView tvnumcount;
    @BindView(R.id.tv_msg)
    TextView tvnumsg;
    @BindView(R.id.tv_psw_msg)
    TextView tvpswmsg;
    protected List<Map<String, Object>> list;

    /**
     * Read from the "flag" extra; when true, a successful login opens MainActivity before
     * finishing.
     */
    private boolean flag;
    private static final String ARG_flag = "flag";
    private boolean myfalg;
    private static final String ARG_myflag = "myflag";
    /**
     * Refreshed from the trimmed number field by the text and focus listeners; addacount sends it
     * as the username.
     */
    String usename;
    String usepasw;

    /**
     * Returns instance, constructing one directly when it is null.
     */
    public static LogInActivity getInstance() {
        if (instance == null) {
            instance = new LogInActivity();
        }
        return instance;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_login1;


    }

    @Override
    protected void initInjector() {
        // Defaults to false when the extra is absent.
        flag = getIntent().getBooleanExtra(ARG_flag, false);
        // Loads the saved user data into UserInstance when the screen starts.
        UserInstance.read_from_preferences(this);

        // All three clicks go to onClick, which dispatches on the view id.
        btnlogin.setOnClickListener(this);
        tvforget.setOnClickListener(this);
        btnregest.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        ettel.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every edit first hides both number hints; afterTextChanged then decides whether
                // the counter comes back.
                tvnumsg.setVisibility(View.INVISIBLE);
                tvnumcount.setVisibility(View.INVISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                usename = ettel.getText().toString().trim();
                // Example: 12 characters show the counter as "12/11"; 11 or fewer hide the counter
                // and the message with GONE.
                if (usename.length() > 11) {
                    tvnumcount.setVisibility(View.VISIBLE);
                    tvnumcount.setText(usename.length() + "/11");
                } else {
                    tvnumcount.setVisibility(View.GONE);
                    tvnumsg.setVisibility(View.GONE);
                }
            }
        });
        // Runs both when the password field gains focus and when it loses it. Example: "138" shows
        // "3/11", while an empty field or exactly 11 characters hides the counter.
        etpsw.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                usename = ettel.getText().toString().trim();
                if (usename.length() > 0 && usename.length() != 11) {
                    tvnumcount.setVisibility(View.VISIBLE);
                    tvnumcount.setText(usename.length() + "/11");

                } else {
                    tvnumcount.setVisibility(View.GONE);

                }
            }
        });
        //设置监听键盘上回车事件
        etpsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever actionId is, triggers login; returning false lets
                // the default IME handling continue.
                login();
                return false;
            }
        });
        etpsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the password hides the password message view.
                tvpswmsg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_lay:
                login();
                break;
            case R.id.btn_regest:
                // Type "1" makes GetCodeActivity run the registration flow.
                Intent intent = new Intent(LogInActivity.this, GetCodeActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tvforget:
                // Type "2" with flag false runs the reset flow with the number field left
                // editable.
                Intent intent1 = new Intent(LogInActivity.this, GetCodeActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("flag", false);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Matches the whole string only: one of the listed three-character prefixes followed by
     * exactly eight digits. Example: "13812345678" matches as "138" plus eight digits, while a
     * twelfth digit fails.
     */
    public static boolean isMobileNO(String mobiles) {

        Pattern p = Pattern
                .compile("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Sends the session mid and token from UserInstance with usename and the MD5 of usepasw; the
     * screen finishes only when success is "true".
     */
    private void addacount() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.CallApi6("memberaccount/add"));
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("username", usename);
        params.put("userpwd", MD5Utils.md5(usepasw));
        RetrofitUtil.getInstance().getaddacount(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse.getSuccess().equals("true")) {
                    finish();
                }
                // The server message is shown on both success and failure; onError is empty, so
                // transport errors show nothing.
                ToastUtils.showToast(commonResponse.getMessage());
            }
        }, params);
    }

    private void login() {
        // Checks run in order: empty number, empty password, password under 6 characters, number
        // over 11 characters. A shorter number passes, so "1381234" with "abcdef" is sent.
        if (ettel.getText().toString().trim().length() <= 0) {
            showToast("手机号不能为空！");
        } else if (etpsw.getText().toString().trim().length() <= 0) {
            showToast("密码不能为空！");
        } else if (etpsw.getText().toString().trim().length() < 6) {
            showToast("密码至少6位！");
        } else if (ettel.getText().toString().trim().length() > 11) {

            showToast("请输入正确手机号！");
        } else {
            // Catches NameNotFoundException from the package lookup below; when it fires, nothing
            // is sent.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Utils.CallApi6("member/login"));
                params.put("username", ettel.getText().toString().trim());
                params.put("password", MD5Utils.md5(etpsw.getText().toString().trim()));
                params.put("srcfrom", "android");
                params.put("appid", ConstantGloble.APPid);
                // The "token" key is always present, holding the DataCenter token or an empty
                // string when that token is null or empty.
                if (DataCenter.getInstance().getToken() != null && !DataCenter.getInstance().getToken().equals("")) {
                    params.put("token", DataCenter.getInstance().getToken());
                } else {
                    params.put("token", "");
                }
                params.put("appsecret", MD5Utils.md5(ConstantGloble.APPS));
                // Version name of this app's own package, prefixed with "" so it is a String.
                params.put("appver", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                params.put("model", Build.MODEL);
                params.put("sdkver", Build.VERSION.SDK);
                params.put("osver", Build.VERSION.RELEASE);

                // Adds the device identifier from DeviceUuidFactory.
                params.put("uuid", new DeviceUuidFactory(this).getTZSMKDeviceUuidString());
                RetrofitUtil.getInstance().getLogin(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors from the call are shown with their exception
                        // message.
                        showToast("rx失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(CommonResponse cr) {
                        // Any exception while handling the reply, for example a null success or
                        // code field, is only printed and the screen stays open.
                        try {

                            if (cr.getSuccess().equals("true")) {
                                Type type = new TypeToken<User>() {
                                }.getType();
                                // The Gson TypeToken gives the generic type used to parse the
                                // response data into a User.
                                User user = (User) cr.getDataFromJson(type);

                                Utils.SetUserIndance(user);
                                // Keeps the same MD5 of the trimmed password that was sent;
                                // saveUser ends up true before UserInstance.saveUser persists the
                                // user.
                                UserInstance.passwd = MD5Utils.md5(etpsw.getText().toString().trim());
                                UserInstance.saveUser = false;
                                UserInstance.saveUser = true;
                                UserInstance.saveUser(LogInActivity.this);
                                // The private "testmid" file gets the session mid and nickname;
                                // commit writes synchronously before the code continues.
                                SharedPreferences mySharedPreferences = getSharedPreferences("testmid", MODE_PRIVATE);

                                //实例化SharedPreferences.Editor对象
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.putString("mmid", UserInstance.session_mid);
                                editor.putString("nickname", user.getNick());
                                editor.commit();
                                // The private "testtime" file gets timeflag false, the login and
                                // over times, the nickname and the reset count formatted by
                                // BaseActivity.formatId.
                                SharedPreferences shared = getSharedPreferences("testtime", MODE_PRIVATE);

                                //实例化SharedPreferences.Editor对象
                                SharedPreferences.Editor editor1 = shared.edit();

                                editor1.putBoolean("timeflag", false);
                                editor1.putString("logintime", user.getLogintime());
                                editor1.putString("overtime", user.getOvertime());
                                editor1.putString("nickname", user.getNick());
                                editor1.putString("resetnum", BaseActivity.formatId(user.getResetnum()));
                                editor1.commit();
                                // When flag is set, DataCenter is marked as running before
                                // MainActivity opens; in both branches this screen finishes.
                                if (flag) {
                                    DataCenter.getInstance().setRun(true);
                                    Intent intent1 = new Intent(LogInActivity.this, MainActivity.class);
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    finish();
                                }

                            } else {
                                // Failure codes: 30003 also shows the number message view, 30010
                                // replaces the server text with a prompt to register, and every
                                // other code shows the server message.
                                if (cr.getCode().equals("30009")) {

                                    showToast(cr.getMessage());
                                } else if (cr.getCode().equals("30003")) {
                                    tvnumsg.setVisibility(View.VISIBLE);
                                    showToast(cr.getMessage());

                                } else if (cr.getCode().equals("30010")) {

                                    showToast("请先注册！");

                                } else {
                                    showToast(cr.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, params);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.root_layout)
    public void hide() {
        // Tapping the root layout hides the soft keyboard for the window of the currently focused
        // view.
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Starts at 0, so the first back press always shows the prompt.
     */
    private long mExitTime = 0;
    @Override
    public void onBackPressed() {
        _exit();
    }

    private void _exit() {
        // Example: after a press at t, a second press at t+1500 ms finishes the screen; one at
        // t+2500 ms shows the prompt again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
