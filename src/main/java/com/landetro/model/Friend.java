/*
 * Serializable record with an int ID, a URL string array and eleven string fields, each reached
 * through a plain getter and setter that stores the value without validation or copying.
 */
package com.landetro.model;

import java.io.Serializable;

public class Friend implements Serializable{
	/**
	 * Public as well as exposed through accessors, so callers may read or write it directly.
	 */
	public int ID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	/**
	 * The setter keeps the caller's array itself, so later changes to that array show through
	 * getUrls.
	 */
	private String[] urls;    
	public String[] getUrls() {
		return urls;
	}
	public void setUrls(String[] urls) {
		this.urls = urls;
	}
	private String WHRID;

	private String WHRXM;
	private String WHRTX;
	private String College;
	private String Sign;
	private String HaveAttentionNames;
	/**
	 * count1 to count3 are strings, so any arithmetic on them needs parsing by the caller.
	 */
	private String count1;
	private String count2;
	private String count3;
	private String nc;
	private String State; 
	public String getWHRID() {
		return WHRID;
	}
	public void setWHRID(String wHRID) {
		WHRID = wHRID;
	}
	public String getWHRXM() {
		return WHRXM;
	}
	public void setWHRXM(String wHRXM) {
		WHRXM = wHRXM;
	}
	public String getWHRTX() {
		return WHRTX;
	}
	public void setWHRTX(String wHRTX) {
		WHRTX = wHRTX;
	}
	public String getCollege() {
		return College;
	}
	public void setCollege(String college) {
		College = college;
	}
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
	public String getHaveAttentionNames() {
		return HaveAttentionNames;
	}
	public void setHaveAttentionNames(String haveAttentionNames) {
		HaveAttentionNames = haveAttentionNames;
	}
	public String getCount1() {
		return count1;
	}
	public void setCount1(String count1) {
		this.count1 = count1;
	}
	public String getCount2() {
		return count2;
	}
	public void setCount2(String count2) {
		this.count2 = count2;
	}
	public String getCount3() {
		return count3;
	}
	public void setCount3(String count3) {
		this.count3 = count3;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getNc() {
		return nc;
	}
	public void setNc(String nc) {
		this.nc = nc;
	}

}
