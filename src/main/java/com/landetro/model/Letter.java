/*
 * A serializable message bean: sender id, name and time, content, receiver id and name, group, a
 * photo path and a string array of urls. Every member is a plain get/set pair that reads or
 * replaces one field, with no validation.
 */
package com.landetro.model;

import java.io.Serializable;

public class Letter implements Serializable {
	/**
	 * Unlike Journal and Notice, ID here is a public String and not an int.
	 */
	public String ID;
	private String WHRID;
	private String NR;
	private String WHR;
	private String WHSJ;
	private String JSRID;//接收人ID
	private String JSR;//接收人
	private String school;//集团
	private String ZP;//照片
	private String[] urls;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String[] getUrls() {
		return urls;
	}
	/**
	 * Keeps the caller's array reference, so later edits to that array also show through getUrls.
	 */
	public void setUrls(String[] urls) {
		this.urls = urls;
	}
	public String getWHRID() {
		return WHRID;
	}
	public void setWHRID(String wHRID) {
		WHRID = wHRID;
	}
	public String getNR() {
		return NR;
	}
	public void setNR(String nR) {
		NR = nR;
	}
	public String getWHR() {
		return WHR;
	}
	public void setWHR(String wHR) {
		WHR = wHR;
	}
	public String getWHSJ() {
		return WHSJ;
	}
	public void setWHSJ(String wHSJ) {
		WHSJ = wHSJ;
	}
	public String getJSRID() {
		return JSRID;
	}
	public void setJSRID(String jSRID) {
		JSRID = jSRID;
	}
	public String getJSR() {
		return JSR;
	}
	public void setJSR(String jSR) {
		JSR = jSR;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getZP() {
		return ZP;
	}
	public void setZP(String zP) {
		ZP = zP;
	}
}
