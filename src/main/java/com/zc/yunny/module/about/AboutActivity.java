/*
 * Shows the about screen: the installed version name, contact details fetched through
 * AboutPersenter, a share board and a link opened in WebViewActivity. initInjector creates the
 * presenter and updateViews asks it for data. The response arrives in loadData, which fills the
 * text views and replaces map. map is shared with the share board callback built in initViews,
 * which reads it at click time, so sharing uses whatever the latest successful response held.
 */
package com.zc.yunny.module.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zc.yunny.R;
import com.zc.yunny.module.base.BaseActivity;
import com.zc.yunny.utils.CommonResponse;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity<AboutPersenter> implements IAboutView {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.tv_wxname)
    TextView tv_wxname;
    @BindView(R.id.tv_web)
    TextView tv_web;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_wbname)
    TextView tv_wbname;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.appover)
    TextView appover;

    /**
     * Address opened by the R.id.weib click; it stays null until a successful loadData sets it
     * from site_weibo.
     */
    String url;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Before any response arrives the share callback finds no keys here, so String.valueOf turns
     * the missing share_download and share_intro values into the text "null".
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_aboutus;
    }

    @Override
    protected void initInjector() {
        mPresenter = new AboutPersenter(this);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(true);
        // The version label comes from the package's own PackageInfo; if the lookup throws
        // NameNotFoundException, the label keeps its layout text.
        PackageManager pm;try {
            pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            appover.setText("V " + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        initToolBar(mToolbar, true, "关于我们");
        // The board lists the two WEIXIN platforms. Choosing one builds a fresh web share from map
        // and sends it to that platform, with mShareListener as its callback.
        if (map != null) {
            //分享的平台
            mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            UMWeb web = new UMWeb( "" + String.valueOf(map.get("share_download")));
                            web.setTitle("云之趣");
                            web.setDescription( "" + String.valueOf(map.get("share_intro")));
                            web.setThumb(new UMImage(AboutActivity.this, R.drawable.yunnuy));
                            new ShareAction(AboutActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    });
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        mPresenter.getData(isRefresh);
    }

    @Override
    public void loadData(CommonResponse commonResponse) {

        // getSuccess is compared as the string "true". Each value is prefixed with "", so a
        // missing key shows as "null". Code "30011" only raises a toast telling the user to log in
        // again, and any other failure is ignored.
        if (commonResponse.getSuccess().equals("true")) {
            map = (Map<String, Object>) commonResponse.getData();
            tv_wxname.setText( "" +map.get("site_weixin"));
            tv_mail.setText("" + map.get("service_email"));
            tv_web.setText("" + map.get("site_url"));
            tv_tel.setText("" + map.get("service_tel"));
            tv_qq.setText("" + map.get("site_qqgroup"));
            url = "" + map.get("site_weibo");
        } else if (commonResponse.getCode().equals("30011")) {
            showToast("账号在其他设备登录，请重新登录");
        }


    }

    /**
     * Both ids route here. R.id.llll opens the share board, which needs initViews to have built
     * mShareAction first. R.id.weib starts WebViewActivity with url under the "url" extra.
     */
    @OnClick({R.id.llll, R.id.weib})
    public void openshare(View v) {
        switch (v.getId()) {

            case R.id.llll:
                mShareAction.open();
                break;
            case R.id.weib:
                Intent intent = new Intent(this, com.zc.yunny.module.login.WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
