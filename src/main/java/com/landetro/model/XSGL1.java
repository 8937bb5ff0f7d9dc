/*
 * A serializable row bean with name, id, nickname, avatar, an SFJR flag and two titles, all
 * Strings. Each accessor pair only stores or returns its field, and every field is null until its
 * setter runs.
 */
package com.landetro.model;

import java.io.Serializable;

public class XSGL1 implements Serializable{
	private String Name;
	private String ID;
	private String Nc;
	private String Tx;
	/**
	 * Kept as a String, not a boolean, so callers must compare it against agreed text values.
	 */
	private String SFJR;
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTx() {
		return Tx;
	}
	public void setTx(String tx) {
		Tx = tx;
	}
	public String getNc() {
		return Nc;
	}
	public void setNc(String nc) {
		Nc = nc;
	}
	public String getSFJR() {
		return SFJR;
	}
	public void setSFJR(String sFJR) {
		SFJR = sFJR;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	/**
	 * Title1 and Title2 are declared among the accessors. Java field order does not affect access.
	 */
	private String Title1;
	public String getTitle1() {
		return Title1;
	}
	public void setTitle1(String title1) {
		Title1 = title1;
	}
	public String getTitle2() {
		return Title2;
	}
	public void setTitle2(String title2) {
		Title2 = title2;
	}
	private String Title2;
}
