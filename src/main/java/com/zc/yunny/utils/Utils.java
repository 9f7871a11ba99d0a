package com.zc.yunny.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zc.yunny.ConstantGloble;
import com.zc.yunny.GlobalApp;
import com.zc.yunny.R;
import com.zc.yunny.bean.User;
import com.zc.yunny.bean.UserInstance;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The appkey of one endpoint: MD5 (lowercase hex, so URL-safe) of APPid + path + APPS.
     */
    public static String CallApi6(String path) {
        return MD5Utils.md5(ConstantGloble.APPid + path + ConstantGloble.APPS);
    }

    /**
     * Drops the fraction of a number as Gson prints it: "12.0" becomes "12", "1.2345678E7"
     * becomes "12345678". Any other text ("notice", "null", "", "007") is returned unchanged;
     * null gives "".
     */
    public static String formatId(String id) {
        if (id == null) {
            return "";
        }
        if (id.matches("-?\\d+\\.\\d*")) {
            return id.substring(0, id.indexOf('.'));
        }
        if (id.matches("-?\\d+(\\.\\d+)?[eE][+-]?\\d+")) {
            return new BigDecimal(id).toBigInteger().toString();
        }
        return id;
    }

    /**
     * Copies the logged-in user's fields into UserInstance (nulls become "").
     */
    public static void SetUserIndance(User user) {
        UserInstance.session_mid = text(user.getSession_mid());
        UserInstance.session_mtoken = text(user.getSession_mtoken());
        UserInstance.user_id = text(user.getMid());
        UserInstance.user_name = text(user.getUsername());
        UserInstance.photo_mob = text(user.getMobile());
        UserInstance.email = text(user.getEmail());
        UserInstance.gender = text(user.getSex());
        UserInstance.tel = text(user.getTel());
        UserInstance.reg_time = text(user.getRegtime());
        UserInstance.logins = text(user.getLoginnum());
        UserInstance.passwd = text(user.getPassword());
        UserInstance.state = text(user.getStateid());
        UserInstance.portrait = text(user.getFace());
        UserInstance.real_name = text(user.getTruename());
        UserInstance.birth = text(user.getBirthday());
        UserInstance.nick_name = text(user.getNick());
        UserInstance.sign = text(user.getSign());
        UserInstance.vocation = text(user.getVocation());
        UserInstance.isseller = text(user.getIsseller());
        UserInstance.sellstatus = text(user.getSellstatus());
        UserInstance.shopid = text(user.getShopid());
        UserInstance.facebg = text(user.getFacebg());
        UserInstance.overdrafttime = text(user.getOverdrafttime());
        UserInstance.logintime = text(user.getLogintime());
        UserInstance.overtime = text(user.getOvertime());
        UserInstance.coin = text(user.getCoin());
        UserInstance.resetnum = text(user.getResetnum());
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public static int dip2px(Context context, int dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    /**
     * A duration in seconds as days, hours and minutes, e.g. 183840 gives "2天3小时4分". Leading
     * zero units are left out; the minutes are always shown.
     */
    public static String formatLongToTimeStr(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分");
        return sb.toString();
    }

    /**
     * Whole minutes from addtime ("yyyy-MM-dd HH:mm:ss") to now; 0 when addtime is not such a time.
     */
    public static long getCompareDate1(String addtime) {
        try {
            Date date = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(addtime);
            return (System.currentTimeMillis() - date.getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The colour of "#RRGGBB" or "#AARRGGBB". Host entries may lack their colour (null or other
     * text); those get the default circle_red.
     */
    public static int getIntFromColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return ContextCompat.getColor(GlobalApp.getContext(), R.color.circle_red);
        }
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getOrderTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * Slides a view up from one own height below into its place, in 500 ms.
     */
    public static Animation moveToViewLocation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }

    public static void setTint(ImageView imageView, int color) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }
}
