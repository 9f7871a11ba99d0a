/*
 * Lazily created holder for values shared across the app: the push device token, an id, a remote
 * flag and several lists of string-keyed maps. Callers reach it only through getInstance and read
 * or replace each value with a plain getter or setter, so whatever a setter stores is what every
 * later getter returns until it is set again.
 */
package com.zc.yunny;

import java.util.List;
import java.util.Map;

public class DataCenter {
	private String mmid;
	// message
    private String token;
	
	private boolean remoteflag;
	private Map<String,Object> remotMap;
	private List<Map<String,Object>> list;
	private List<Map<String,Object>> noticelist;
	
	private List<Map<String,Object>> gameList;
	
	private static DataCenter mSelf = null;
	private List<Map<String,Object>> iplist;
	private DataCenter(){}
	boolean run=false;

	public List<Map<String, Object>> getIplist() {
		return iplist;
	}
	public void setIplist(List<Map<String, Object>> iplist) {
		this.iplist = iplist;
	}
	public Map<String, Object> getRemotMap() {
		return remotMap;
	}
	public void setRemotMap(Map<String, Object> remotMap) {
		this.remotMap = remotMap;
	}
	public List<Map<String, Object>> getNoticelist() {
		return noticelist;
	}

	public void setNoticelist(List<Map<String, Object>> noticelist) {
		this.noticelist = noticelist;
	}

	/**
	 * Builds the single instance on the first call; every later call returns that same object.
	 */
	public static DataCenter getInstance(){
		if(mSelf == null){
			mSelf = new DataCenter();
		}
		return mSelf;
	}
	
	public String getMmid() {
		return mmid;
	}
	public void setMmid(String mmid) {
		this.mmid = mmid;
	}
	public boolean isRemoteflag() {
		return remoteflag;
	}
	public void setRemoteflag(boolean remoteflag) {
		this.remoteflag = remoteflag;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	public List<Map<String, Object>> getList() {
		return list;
	}

	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}


	public List<Map<String, Object>> getGameList() {
		return gameList;
	}

	public void setGameList(List<Map<String, Object>> gameList) {
		this.gameList = gameList;
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

}
