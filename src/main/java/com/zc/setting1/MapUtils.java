/*
 * Static readers for Map<String,Object> values. Each value is converted to a String by
 * concatenation, and a null map or a missing key gives "" or 0.
 */
package com.zc.setting1;

import java.net.URLDecoder;
import java.util.Map;

public class MapUtils {
	/**
	 * 根据key获得指定map对应值
	 */
	public static String getString(Map<String, Object> map, String key) {
		if (map == null)
			return "";
		if (map.get(key) == null)
			return "";
		return map.get(key) + "";
	}

	/**
	 * 获得指定key解码后的url
	 */
	public static String getUrlString(Map<String, Object> map, String key) {
		if (map == null)
			return "";
		if (map.get(key) == null)
			return "";
		// The single-argument decode uses the platform's default encoding.
		return URLDecoder.decode(map.get(key) + "");
	}

	/**
	 * 获得指定key对应的整型值
	 */
	public static int getInt(Map<String, Object> map, String key) {
		int id = 0;
		if (map != null && null != map.get(key)) {
			try {
				// Any value that does not parse, such as "12.0" or "abc", leaves the result at 0.
				id = Integer.parseInt(map.get(key) + "");
			} catch (Exception e) {

			}
		}
		return id;

	}

	/**
	 * 获得数据库中数字_id
	 */
	public static String getID(Map<String, Object> map, String key) {
		return formatId(getString(map, key));
	}

	/**
	 * Cuts at the first dot, so a number stored as "42.0" becomes "42"; getID never passes null
	 * because getString returns "" instead.
	 */
	public static String formatId(String id) {
		if (id.contains(".")) {
			int i = id.indexOf(".");
			id = id.substring(0, i);
		}
		return id;
	}

}
