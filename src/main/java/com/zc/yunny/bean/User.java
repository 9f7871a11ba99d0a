/*
 * Plain serializable bean holding one user's account and profile values as strings, each with a
 * getter and setter and no validation. Every field starts as the empty string, so getters return
 * "" rather than null until a constructor argument or setter supplies null.
 */
package com.zc.yunny.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives the id from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized User objects fail to deserialize with
 * InvalidClassException.
 */
@SuppressWarnings("serial")
public class User implements Serializable{
	private String session_mid = "";
	private String session_mtoken = "";
	/**
	 * facebg is one of 14 fields the full constructor leaves at "": facebg, shopid, fmid, fmobile,
	 * content, id, stateid, wx_mid, wx_status, coin, accttime, logintime, overtime and
	 * overdrafttime. These change only through their setters.
	 */
	private String facebg = "";
	private String mid = "";
	private String typeid = "";
	private String username = "";
	private String password = "";
	private String nick = "";
	private String truename = "";
	private String face = "";
	private String sex = "";
	private String birthday = "";
	/**
	 * Kept as text like loginnum, favnum and coin, so comparing two values compares strings, and
	 * "9" sorts after "10".
	 */
	private String integral = "";
	private String email = "";
	private String mobile = "";
	private String tel = "";
	private String qq = "";
	private String idnum = "";
	private String idnumpic = "";
	private String healthpic = "";
	private String vocation = "";
	private String sign = "";
	private String province = "";
	private String city = "";
	private String county = "";
	private String town = "";
	private String salt = "";
	private String loginnum = "";
	private String regtime = "";
	private String srcfrom = "";
	private String favnum = "";
	private String isseller = "";
	private String sellstatus = "";
	private String shopid = "";
	private String fmid = "";
	private String fmobile = "";
	private String content = "";
	private String id = "";
	private String stateid = "";
	private String wx_mid = "";
	private String wx_status = "";
	private String coin = "";
	private String accttime = "";
	private String logintime = "";
	private String overtime = "";
	private String overdrafttime = "";
	private String resetnum = "";
	
	

	/**
	 * Leaves all 47 fields at their "" defaults; values then come only from setters.
	 */
	public User() {
		
	}
	
	/**
	 * Assigns 33 fields by position. Every parameter is a String, so two arguments passed in
	 * swapped order still compile and each value lands in the other's field. Callers must follow
	 * this exact order, which differs from the field declaration order: Iseller, Sellstatus and
	 * Resetnum come last. A null argument replaces the "" default with null.
	 */
	public User(String Session_mid, String Session_mtoken, String Mid,String Typeid, String Username, String Password,
			 String Nick, String Truename, String Face, String Sex,
			 String Birthday, String Integral, String Email,
			 String Mobile, String Tel, String Qq, String Idnum,
			 String Idnumpic, String Healthpic, String Vocation, String Sign,
			 String Province, String City, String County, String Town,
			 String Salt, String Loginnum, String Regtime, String Srcfrom,
			 String Favnum,String Iseller,String Sellstatus,String Resetnum) {
		session_mid = Session_mid;
		session_mtoken = Session_mtoken;
		mid = Mid;
		typeid = Typeid;
		username = Username;
		password = Password;
		nick = Nick;
		truename = Truename;
		face = Face;
		sex = Sex;
		birthday = Birthday;
		integral = Integral;
		email = Email;
		mobile = Mobile;
		tel = Tel;
		qq = Qq;
		idnum = Idnum;
		idnumpic = Idnumpic;
		healthpic = Healthpic;
		vocation = Vocation;
		sign = Sign;
		province = Province;
		city = City;
		county = County;
		town = Town;
		salt = Salt;
		loginnum = Loginnum;
		regtime = Regtime;
		srcfrom = Srcfrom;
		favnum = Favnum;
		// Iseller feeds the isseller field, the same field read by both getIseller and
		// getIsseller.
		isseller = Iseller;
		sellstatus = Sellstatus;
		resetnum = Resetnum;
	}
	
	

	public String getResetnum() {
		return resetnum;
	}

	public void setResetnum(String resetnum) {
		this.resetnum = resetnum;
	}

	public String getOverdrafttime() {
		return overdrafttime;
	}

	/**
	 * Settable only here; the full constructor leaves overdrafttime at "".
	 */
	public void setOverdrafttime(String overdrafttime) {
		this.overdrafttime = overdrafttime;
	}

	public String getAccttime() {
		return accttime;
	}



	public void setAccttime(String accttime) {
		this.accttime = accttime;
	}



	public String getLogintime() {
		return logintime;
	}



	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}



	public String getOvertime() {
		return overtime;
	}



	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}



	public String getFacebg() {
		return facebg;
	}



	public void setFacebg(String facebg) {
		this.facebg = facebg;
	}



	public String getSession_mid() {
		return session_mid;
	}

	/**
	 * Setters store the given reference as is, so passing null makes the matching getter return
	 * null instead of "".
	 */
	public void setSession_mid(String Session_mid) {
		session_mid = Session_mid;
	}
	
	public String getSession_mtoken() {
		return session_mtoken;
	}

	public void setSession_mtoken(String Session_mtoken) {
		session_mtoken = Session_mtoken;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String Mid) {
		mid = Mid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String Typeid) {
		typeid = Typeid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String Username) {
		username = Username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String Password) {
		password = Password;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String Nick) {
		nick = Nick;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String Truename) {
		truename = Truename;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String Face) {
		face = Face;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String Sex) {
		sex = Sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String Birthday) {
		birthday = Birthday;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String Integral) {
		integral = Integral;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String Email) {
		email = Email;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String Mobile) {
		mobile = Mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String Tel) {
		tel = Tel;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String Qq) {
		qq = Qq;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String Idnum) {
		idnum = Idnum;
	}

	public String getIdnumpic() {
		return idnumpic;
	}

	public void setIdnumpic(String Idnumpic) {
		idnumpic = Idnumpic;
	}

	public String getHealthpic() {
		return healthpic;
	}

	public void setHealthpic(String Healthpic) {
		healthpic = Healthpic;
	}

	public String getVocation() {
		return vocation;
	}

	public void setVocation(String Vocation) {
		vocation = Vocation;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String Sign) {
		sign = Sign;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String Province) {
		province = Province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String City) {
		city = City;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String County) {
		county = County;
	}

	public String getTown() {
		return town;
	}
	public void setTown(String Town) {
		town = Town;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String Salt) {
		salt = Salt;
	}

	public String getLoginnum() {
		return loginnum;
	}

	public void setLoginnum(String Loginnum) {
		loginnum = Loginnum;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String Regtime) {
		regtime = Regtime;
	}

	public String getSrcfrom() {
		return srcfrom;
	}

	public void setSrcfrom(String Srcfrom) {
		srcfrom = Srcfrom;
	}

	public String getFavnum() {
		return favnum;
	}

	public void setFavnum(String Favnum) {
		favnum = Favnum;
	}
	
	
	
	/**
	 * This pair and getIsseller/setIsseller below both read and write the single isseller field,
	 * so a value set through either pair is visible through both.
	 */
	public String getIseller() {
		return isseller;
	}



	public void setIseller(String Iseller) {
		isseller = Iseller;
	}



	public String getSellstatus() {
		return sellstatus;
	}



	public void setSellstatus(String Sellstatus) {
		sellstatus = Sellstatus;
	}



	/**
	 * A bean tool that derives property names from getters sees two properties here, iseller and
	 * isseller, both backed by one value.
	 */
	public String getIsseller() {
		return isseller;
	}

	public void setIsseller(String isseller) {
		this.isseller = isseller;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getFmid() {
		return fmid;
	}

	public void setFmid(String fmid) {
		this.fmid = fmid;
	}

	public String getFmobile() {
		return fmobile;
	}

	public void setFmobile(String fmobile) {
		this.fmobile = fmobile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * id and mid are separate fields, and nothing here keeps them in step.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStateid() {
		return stateid;
	}

	public void setStateid(String stateid) {
		this.stateid = stateid;
	}

	public String getWx_mid() {
		return wx_mid;
	}

	public void setWx_mid(String wx_mid) {
		this.wx_mid = wx_mid;
	}

	public String getWx_status() {
		return wx_status;
	}

	public void setWx_status(String wx_status) {
		this.wx_status = wx_status;
	}

	/**
	 * coin is a String here, so callers must parse it for any numeric use, and its "" default does
	 * not parse as a number.
	 */
	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}
	
	
	

	
}
