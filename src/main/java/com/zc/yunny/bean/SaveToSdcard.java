/*
 * Keeps the current user's profile as a single row in a private SQLite database, copying it out of
 * and back into the static fields of UserInstance. write_to_database drops and recreates the
 * table, then inserts one row inside a transaction. read_from_database queries the table and
 * assigns each column back to its field by name. Both methods are static and synchronized on the
 * class. Each first builds a new SqliteTools in the shared static field to check that the table
 * exists, then works through its own database handle.
 */
package com.zc.yunny.bean;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;

public class SaveToSdcard {

	/**
	 * Opened through openOrCreateDatabase, so the first call creates the file.
	 */
	private static final String DATABASENAME = "shangyechen.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Entry i here pairs with CREATETABLE[i]; with one entry each, the only table is USER.
	 */
	private static final String [] TABLENAMES = {
		"USER",
	};
	/**
	 * Column list appended right after the table name. INSERT binds values by position, so this
	 * order must match the Object array in write_to_database. read_from_database looks columns up
	 * by name, so these names must match its getColumnIndex strings, double underscores included:
	 * photo__mob feeds UserInstance.photo_mob.
	 */
	private static final String [] CREATETABLE = 
	{
		"("
		+"user_id"+" VARCHAR"
		+", user_name"+" VARCHAR"
		+",email"+" VARCHAR"											
		+",gender"+" VARCHAR"
		+",photo__mob"+" VARCHAR"
		+",reg__time"+" VARCHAR"
		+",last__login"+" VARCHAR"
		+",logins"+" VARCHAR"
		+",ugrade"+" VARCHAR"
		+",feed__config"+" VARCHAR"
		+",passwd"+" VARCHAR"
		+",state"+" VARCHAR"
		+",portrait"+" VARCHAR"
		+",real_name"+" VARCHAR"
		+",session_mid"+" VARCHAR"
		+",session_mtoken"+" VARCHAR"
		+",birth"+" VARCHAR"
		+",nick_name"+" VARCHAR"
		+",sign"+" VARCHAR"
		+",vocation"+" VARCHAR"
		+",isseller"+" VARCHAR"
		+",sellstatus"+" VARCHAR"
		+",shopid"+" VARCHAR"
		+",facebg"+" VARCHAR"
		+",overdrafttime"+" VARCHAR"
		+",logintime"+" VARCHAR"
		+",overtime"+" VARCHAR" + ")"
	};
	
	/**
	 * Replaced on each call to either method and closed once the existence check is done.
	 */
	static SqliteTools sqlitetools;
	
	public SaveToSdcard(Context ac) {

	}
	
	/**
	 * Copies the current UserInstance fields into the table at tableIndex as its only row. Returns false if
	 * storage is unmounted or any SQL step throws. The method is synchronized, so writes and reads
	 * never overlap.
	 */
	public synchronized static boolean write_to_database(Activity ac, ArrayList list_value, int tableIndex)
	{
		// tableIndex indexes TABLENAMES and CREATETABLE together, and only 0 is in range.
		if(tableIndex >= TABLENAMES.length) {
			if(tableIndex <= 1) {
				return false;
			}
		} else {
			// Only the exact MEDIA_UNMOUNTED state stops the write; any other state, such as
			// MEDIA_REMOVED, goes on to open the database.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
				return false;
			} else {	
				SQLiteDatabase db = null;
				try {
					db = ac.openOrCreateDatabase(DATABASENAME, Activity.MODE_PRIVATE, null);
					sqlitetools = new SqliteTools(ac, DATABASENAME, null, DATABASE_VERSION);
					boolean table_is_exist = sqlitetools.tabIsExist( TABLENAMES[tableIndex]);
					if(table_is_exist) {
						// Dropping and recreating the table means a successful write leaves
						// exactly one row, the one inserted below.
						db.delete(TABLENAMES[tableIndex],null,null);
						String sql = "DROP TABLE  "+ TABLENAMES[tableIndex]+";";
						db.execSQL(sql);
					}
					// For tableIndex 0 this runs "CREATE TABLE USER(user_id VARCHAR, user_name
					// VARCHAR, ..., overtime VARCHAR)".
					db.execSQL("CREATE TABLE " + TABLENAMES[tableIndex] + CREATETABLE[tableIndex]);
					sqlitetools.close();
					System.out.println("count="+tableIndex);
					// Only the INSERT is inside the transaction; the drop and create above are
					// already applied, so a failed insert leaves the table existing but empty.
					db.beginTransaction();
					db.execSQL("INSERT INTO " + TABLENAMES[tableIndex] + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[]{		
								UserInstance.user_id,
								UserInstance.user_name,
								UserInstance.email,											
								UserInstance.gender,
								UserInstance.photo_mob, 
							 	UserInstance.reg_time,
							 	UserInstance.last_login,
							 	UserInstance.logins,
							 	UserInstance.ugrade,
							 	UserInstance.feed_config,
							 	UserInstance.passwd,
							 	UserInstance.state,
							 	UserInstance.portrait,
								UserInstance.real_name,
								UserInstance.session_mid,
								UserInstance.session_mtoken,
								UserInstance.birth,
								UserInstance.nick_name,
								UserInstance.sign,
								UserInstance.vocation,
								UserInstance.isseller,
								UserInstance.sellstatus,
								UserInstance.shopid,
								UserInstance.facebg,
								UserInstance.overdrafttime,
								UserInstance.logintime,
								UserInstance.overtime,	
							 	});
					// Marking success is what makes endTransaction commit; without it
					// endTransaction rolls the insert back.
					db.setTransactionSuccessful();
				    db.endTransaction();
					db.close();
				} catch (Exception e) {
					if(db!=null){
					   // Reached when the insert throws after beginTransaction; ending the
					   // unmarked transaction rolls it back before the handle closes.
					   if(db.inTransaction()) {
					      db.endTransaction();
					   }
					   db.close();
					}
					e.printStackTrace();
					return false;
				}
				db.close();
			}
		}
		return true;
	}
	
	public void clean(String table) {
		
	}

	/**
	 * Fills the UserInstance fields from the first row of the table at tableIndex. It returns null on every
	 * path, so callers read the result from those fields.
	 */
	public synchronized static ArrayList read_from_database(Activity ac, int tableIndex)
	{
		if(tableIndex >= TABLENAMES.length) {
			return null;
		} else {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED))
			{
				return null;
			}
			try {
				SQLiteDatabase db = ac.openOrCreateDatabase(DATABASENAME, Activity.MODE_PRIVATE, null);
				sqlitetools = new SqliteTools(ac, DATABASENAME, null, DATABASE_VERSION);
				boolean table_is_exist = sqlitetools.tabIsExist(TABLENAMES[tableIndex]);
				// With no table, no field is assigned, so UserInstance keeps whatever it held
				// before.
				if (!table_is_exist) {
					System.out.println("table " + TABLENAMES[tableIndex] + " is not exist");
					sqlitetools.close();
				} else {
					sqlitetools.close();
					Cursor c = db.rawQuery("SELECT * FROM " + TABLENAMES[tableIndex], null);
					// moveToFirst returns false on an empty table; the first getString below then
					// throws, the inner catch logs it, and the fields keep their old values.
					System.out.println(c.moveToFirst());
					try {
						// Fields are assigned in order, so if one lookup fails (getColumnIndex
						// gives -1 for an unknown name), the fields before it are already updated
						// and those after it are not.
						UserInstance.user_id = c.getString(c.getColumnIndex("user_id"));
						UserInstance.user_name = c.getString(c.getColumnIndex("user_name"));
						UserInstance.email = c.getString(c.getColumnIndex("email"));											
						UserInstance.gender = c.getString(c.getColumnIndex("gender"));
						UserInstance.photo_mob = c.getString(c.getColumnIndex("photo__mob"));
						UserInstance.reg_time = c.getString(c.getColumnIndex("reg__time"));
						UserInstance.last_login = c.getString(c.getColumnIndex("last__login"));
						UserInstance.logins = c.getString(c.getColumnIndex("logins"));
						UserInstance.ugrade = c.getString(c.getColumnIndex("ugrade"));
						UserInstance.feed_config = c.getString(c.getColumnIndex("feed__config"));
						UserInstance.passwd = c.getString(c.getColumnIndex("passwd"));
						UserInstance.state = c.getString(c.getColumnIndex("state"));
						UserInstance.portrait = c.getString(c.getColumnIndex("portrait"));
						UserInstance.real_name = c.getString(c.getColumnIndex("real_name"));
						UserInstance.session_mid = c.getString(c.getColumnIndex("session_mid"));
						UserInstance.session_mtoken = c.getString(c.getColumnIndex("session_mtoken"));
						UserInstance.birth = c.getString(c.getColumnIndex("birth"));
						UserInstance.nick_name = c.getString(c.getColumnIndex("nick_name"));
						UserInstance.sign = c.getString(c.getColumnIndex("sign"));
						UserInstance.vocation = c.getString(c.getColumnIndex("vocation"));
						UserInstance.isseller = c.getString(c.getColumnIndex("isseller"));
						UserInstance.sellstatus = c.getString(c.getColumnIndex("sellstatus"));
						UserInstance.shopid = c.getString(c.getColumnIndex("shopid"));
						UserInstance.facebg = c.getString(c.getColumnIndex("facebg"));
						UserInstance.overdrafttime = c.getString(c.getColumnIndex("overdrafttime"));
						UserInstance.logintime = c.getString(c.getColumnIndex("logintime"));
						UserInstance.overtime = c.getString(c.getColumnIndex("overtime"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					c.close();
					db.close();
					db.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
