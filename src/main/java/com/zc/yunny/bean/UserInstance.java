/*
 * Holds the signed-in user's profile in static fields shared across the process and persists part
 * of it through SaveToSdcard. write_to_preferences and saveUser store the current values as the
 * single database row, and read_from_preferences loads them back. clearUser and exit_login blank
 * the fields and then write, so the stored row is blanked too.
 */
package com.zc.yunny.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class UserInstance {
	/**
	 * Both stay null until init_SharedPreferences runs.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	public static String user_id = "";
	public static String user_name = "";
	public static String email = "";
	public static String gender = "";
	public static String photo_mob = "";
	public static String reg_time = "";
	public static String last_login = "";
	public static String logins = "";
	public static String ugrade = "";
	public static String feed_config = "";
	public static String passwd = "";
	public static String state = "";
	public static String facebg = "";
	public static String overdrafttime = "";
	public static String logintime = "";
	public static String overtime = "";
	/**
	 * Fields with no column in SaveToSdcard's table are held in memory only: image_1 through
	 * store_name, coin, resetnum, portrait_m, portrait_s, follow, fans, bean and saveUser.
	 */
	public static String image_1 = "";
	public static String image_2 = "";
	public static String owner_name = "";
	public static String owner_card = "";
	public static String address = "";
	public static String sgrade = "";
	public static String tel = "";
	public static String zipcode = "";
	public static String region_name = "";
	public static String store_name = "";
	public static String portrait = "";
	public static String real_name = "";									  
	public static String session_mid = "";
	public static String session_mtoken = "";
	public static String birth = "";
	public static String nick_name = "";
	public static String sign = "";
	public static String vocation = "";
	public static String isseller = "";
    public static String sellstatus = "";
    public static String shopid = "";
    /**
     * Starts as "0.00", but clearUser and exit_login set it to "".
     */
    public static String coin = "0.00";
    public static String resetnum = "";
    public static boolean saveUser = false;
    public static  String portrait_m = "";
    public static  String portrait_s = "";
    public static String follow = "0";
    public static String fans = "0";
    public static String bean = "0";

	/**
	 * Set by saveUser and read later on the background thread, so a second call before the thread
	 * runs makes both writes use the newer activity.
	 */
	static Activity now_ac;

	public static void clearUser(Activity ac){
		user_id = "";
		user_name = "";
		email = "";
		gender = "";
		photo_mob = "";
		reg_time = "";
		last_login = "";
		logins = "";
		ugrade = "";
		feed_config = "";
		passwd = "";
		state = "";
		facebg = "";
		image_1 = "";
		image_2 = "";
		owner_name = "";
		owner_card = "";
		address = "";
		sgrade = "";
		tel = "";
		zipcode = "";
		region_name = "";
		store_name = "";
		facebg = "";
		overdrafttime = "";
		logintime = "";
		overtime = "";
		portrait = "";
		real_name = "";									  
		session_mid = "";
		session_mtoken = "";
		birth = "";
		nick_name = "";
		sign = "";
		vocation = "";
		isseller = "";
	    sellstatus = "";
	    shopid = "";
	    coin = "";
	    bean = "0";
	    follow = "0";
	    fans = "0";
	    
	    saveUser  = false;
	    // exit_login blanks a subset again and writes the row; resetnum, portrait_m and portrait_s
	    // are reset by neither method.
	    exit_login(ac);
	}
	
	public static void write_to_preferences(Activity ac, String passwd, String cardtype) {
		ArrayList value_array = new ArrayList();
		SaveToSdcard.write_to_database(ac, value_array, 0);
	}

	public static void read_from_preferences(Activity ac) {
		SaveToSdcard.read_from_database(ac, 0);
	}
	
	public static void init_SharedPreferences(Activity con){
		preferences = con.getSharedPreferences("tanchi", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Called alone, it writes a row that still carries session_mid, session_mtoken, isseller,
	 * sellstatus, shopid and the three time fields.
	 */
	public static void exit_login(Activity ac)
	{
		user_id = "";
		user_name = "";
		email = "";											
		gender = "";
		photo_mob = "";	
		reg_time = "";
		last_login = "";
		logins = "";
		ugrade = "";
		feed_config = "";
		passwd = "";
		state = "";
		portrait = "";
		real_name = "";
		facebg = "";
		birth = "";
		nick_name = "";
		sign = "";
		vocation = "";
		coin = "";
    	saveUser  = false;
		
		ArrayList value_array = new ArrayList();
		SaveToSdcard.write_to_database(ac, value_array, 0);
	}
	
	

	static class SaveUserThread implements Runnable{
		@Override
		public void run() {
			try {
				write_to_preferences(now_ac, "", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Returns at once; the write's true or false result is discarded on the new thread.
	 */
	public static void saveUser(Activity ac) {
		now_ac = ac;
		new Thread(new SaveUserThread()).start();
	}
}
