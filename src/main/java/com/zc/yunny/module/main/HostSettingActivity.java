/*
 * Screen for one cloud host that offers either a reset or a delete action, and the vmtype intent
 * extra chooses which one. initInjector reads the extras into fields and picks which panels show.
 * Tapping the reset button toggles a slide-to-unlock bar, and completing the slide closes the
 * screen and hands the reset to MainActivity.resetVM. Delete takes two server calls: a confirm
 * request whose flag decides whether an extra prompt appears, then, after a yes in a second
 * dialog, the delete request. The shared MainActivity instance and DataCenter's run flag are
 * updated depending on the outcome.
 */
package com.zc.yunny.module.main;

import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.DataCenter;
import com.zc.yunny.R;
import com.zc.yunny.api.RetrofitService;
import com.zc.yunny.bean.UserInstance;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.module.main.newmain.MainActivity;
import com.zc.yunny.utils.CommonResponse;
import com.zc.yunny.utils.Utils;
import com.zc.yunny.widget.CustomSlideToUnlockView;
import com.zc.yunny.widget.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class HostSettingActivity extends BaseActivity  {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_hint)
    TextView tvhint;
    @BindView(R.id.tv_hint1)
    TextView tvhint1;
    @BindView(R.id.llno)
    LinearLayout llno;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.cardreset)
    CardView cardReset;
    @BindView(R.id.tv_number)
    TextView tvnumber;
    @BindView(R.id.host_name)
    TextView tvname;
    @BindView(R.id.tv_last_time)
    TextView tvtime;
    @BindView(R.id.slide_to_unlock)
    CustomSlideToUnlockView lockview;



    /**
     * Host id from the intent extra mid; it is sent as id with both the confirm and the delete
     * requests. It stays empty until initInjector runs.
     */
    String id = "";
    /**
     * vhid and uuid below are sent only with the delete request.
     */
    String vhid = "";
    /**
     * The value "1" selects the reset layout; any other value selects the delete layout.
     */
    String vmtype = "";
    String uuid = "";
    /**
     * Remaining reset count as read from preferences; it is parsed again each time the reset
     * button is tapped.
     */
    String num = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.reset_layout;
    }

    /**
     * Reads all extras and configures the views, so the bound views must already be set when this
     * runs. The intent must carry extras and a non-null vmtype, or the getString or equals calls
     * throw.
     */
    @Override
    protected void initInjector() {
        initToolBar(mToolbar, true);
        String   name=getIntent().getExtras().getString("name");
        String time=getIntent().getExtras().getString("time");
        id = getIntent().getExtras().getString("mid");
        vhid = getIntent().getExtras().getString("mvhid");
         vmtype = getIntent().getExtras().getString("vmtype");
        uuid = getIntent().getExtras().getString("muuid");
        tvname.setText(name);
        // Only one of the two panels is visible at a time: "1" shows the warning hint, llno and
        // the reset card, and anything else shows the other card and hint.
        if(vmtype.equals("1")){
            card.setVisibility(View.GONE);
            tvhint1.setVisibility(View.GONE);
            tvhint.setVisibility(View.VISIBLE);
            llno.setVisibility(View.VISIBLE);
            cardReset.setVisibility(View.VISIBLE);

        }else{

            tvhint.setVisibility(View.GONE);
            llno.setVisibility(View.GONE);
            cardReset.setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);
            tvhint1.setVisibility(View.VISIBLE);

        }
        // An absent or empty time leaves the label blank.
        if (time != null && !time.equals("")) {
            // Drops everything from the last colon on, e.g. "10:25:30" becomes "10:25". A
            // non-empty time without any colon makes lastIndexOf return -1, and substring then
            // throws.
            String loginTime = time.substring(0, time.lastIndexOf(":"));
            tvtime.setText("登录: " + loginTime);
        } else {
            tvtime.setText("");
        }
        // The count comes from the private preferences file testtime, and with no resetnum entry
        // the default "3" is shown. Nothing in this class writes the entry back.
        SharedPreferences sp = getSharedPreferences("testtime", MODE_PRIVATE);
        num = sp.getString("resetnum", "3");
        tvnumber.setText(formatId(num));

    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        // Html.fromHtml turns the font tag into a red span on the warning that all data on the
        // host will be cleared.
        String str = "针对云主机重启都无法使用，您在云主机上的<font color='#FF0000'>所有资料都会清除</font>请妥善使用此功能";
        tvhint.setText(Html.fromHtml(str));
        CustomSlideToUnlockView.CallBack callBack = new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onSlide(int distance) {

            }

            // Completing the slide is the only path to a reset. The bar is reset and hidden so it
            // starts clean if shown again, the screen closes, and the reset itself runs in the
            // MainActivity instance.
            @Override
            public void onUnlocked() {

                lockview.resetView();
                lockview.setVisibility(View.GONE);
                finish();
                MainActivity.getInstance().resetVM();
            }

        };
        lockview.setmCallBack(callBack);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Both buttons share this handler, and the view id selects the action.
     */
    @OnClick({ R.id.reset_progress  ,R.id.deletvm})
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.reset_progress:
                // A count of zero or below blocks the reset with a toast; otherwise each tap
                // toggles the unlock bar.
                int nums=Integer.parseInt(formatId(num));
                if(nums<=0){
                    showToast("您的重置次数已用完，如有疑问请联系客服");
                }else {
                    // Either shows the bar sliding in from the left, or slides it out to the left
                    // and resets it so a half-finished slide does not carry over.
                    if (lockview.getVisibility() == View.GONE) {
                        lockview.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.makeInAnimation(this, true);
                        lockview.setAnimation(animation);
                    } else {
                        Animation animation = AnimationUtils.makeOutAnimation(this, false);
                        lockview.setAnimation(animation);
                        lockview.setVisibility(View.GONE);
                        lockview.resetView();
                    }

                }
                break;
            case R.id.deletvm:
                deletecfg();
                break;

        }
    }
    /**
     * First step of deletion: asks the server at membervhost/confirm how to proceed for this host
     * before anything is removed.
     */
    private void deletecfg() {
        Map<String, String> params = new HashMap<>();
        // appkey is derived by Utils.CallApi6 from the endpoint path. The same session_mid and
        // session_mtoken from UserInstance go with every request in this class.
        params.put("appkey", Utils.CallApi6("membervhost/confirm"));
        params.put("appid", ConstantGloble.APPid);
        params.put("session_mid", UserInstance.session_mid);
        params.put("session_mtoken", UserInstance.session_mtoken);
        params.put("id", id);
        RetrofitService.vmconfirm(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // onError does nothing, so a failed request leaves the screen as it was with
                    // no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // On success the flag in the data map picks the path. "1" shows the
                        // server's message in a yes/no dialog before delete, "2" goes straight to
                        // delete, and an empty or other flag does nothing.
                        if (commonResponse.getSuccess().equals("true")) {
                            Map<String, Object> data = (Map<String, Object>) commonResponse.getData();
                            // Concatenating with "" turns a missing flag into the text "null"
                            // instead of a null reference.
                            String flag = formatId(data.get("flag") + "");
                            if (flag == null || flag.equals("")) {
                                return;
                            }
                            if (flag.equals("1")) {
                                final NiftyDialogBuilder dialogBuilder1 = NiftyDialogBuilder.getInstance(HostSettingActivity.this);
                                dialogBuilder1.withTitle("温馨提示")
                                        .withTitleColor(getResources().getColor(R.color.myblack))
                                        .withDividerColor("#000000")
                                        .withMessage(commonResponse.getMessage())
                                        .withMessageColor(getResources().getColor(R.color.myblack))
                                        .withDialogColor("#FFFFFFFF")
                                        .isCancelableOnTouchOutside(false)
                                        .withDuration(500)
                                        .withButton1Text("是")
                                        .withButton1TextClor(getResources().getColor(R.color.circle_yellow))
                                        .withButton2Text("否")
                                        .setButton1Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogBuilder1.dismiss();
                                                delete();
                                            }
                                        })
                                        .setButton2Click(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogBuilder1.dismiss();
                                            }
                                        })
                                        .show();

                            } else if (flag.equals("2")) {
                                delete();
                            }
                        } else {
                            // On failure the run flag is cleared first. Code 30011 reports a login
                            // on another device, 30091 refreshes MainActivity and still continues
                            // to delete, and any other code shows the server message.
                            DataCenter.getInstance().setRun(false);
                            if (commonResponse.getCode().equals("30011")) {
                                showToast("账号在其他设备登录，请重新登录");

                            } else if (commonResponse.getCode().equals("30091"))
                            {
                                MainActivity.getInstance().changeUpdate();
                                delete();
                            }
                            else {
                                showToast(commonResponse.getMessage());
                            }

                        }
                    }
                });

    }
    /**
     * Second and final confirmation. The delete request is sent only after the user taps yes, and
     * tapping no just closes the dialog.
     */
    private void delete() {
        final NiftyDialogBuilder dialogBuilder1 = NiftyDialogBuilder.getInstance(HostSettingActivity.this);
        dialogBuilder1.withTitle("温馨提示")
                .withTitleColor(getResources().getColor(R.color.myblack))
                .withDividerColor("#000000")
                .withMessage("删除主机后，该主机所有数据将被清空，是否继续删除？")
                .withMessageColor(getResources().getColor(R.color.myblack))
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(500)
                .withButton1Text("是")
                .withButton1TextClor(getResources().getColor(R.color.circle_yellow))
                .withButton2Text("否")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder1.dismiss();

                        // Unlike the confirm request, this one also carries vhid and uuid.
                        Map<String, String> params = new HashMap<>();
                        params.put("appkey", Utils.CallApi6("membervhost/del"));
                        params.put("appid", ConstantGloble.APPid);
                        params.put("session_mid", UserInstance.session_mid);
                        params.put("session_mtoken", UserInstance.session_mtoken);
                        params.put("id", id);
                        params.put("vhid", vhid);
                        params.put("uuid", uuid);
                        RetrofitService.membervhostDel(params)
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
                                        // Both outcomes close the dialog and clear the run flag.
                                        // Only success refreshes MainActivity and finishes the
                                        // screen; on failure the screen stays open and shows a
                                        // toast.
                                        if (commonResponse.getSuccess().equals("true")) {
                                            dialogBuilder1.dismiss();
                                            DataCenter.getInstance().setRun(false);
                                            MainActivity.getInstance().changeUpdate();
                                            finish();
                                        } else {
                                            dialogBuilder1.dismiss();
                                            DataCenter.getInstance().setRun(false);
                                            if (commonResponse.getCode().equals("30011")) {
                                                showToast("账号在其他设备登录，请重新登录");

                                            } else {
                                                showToast(commonResponse.getMessage());
                                            }
                                        }
                                    }
                                });


                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder1.dismiss();
                    }
                })
                .show();

    }
}
