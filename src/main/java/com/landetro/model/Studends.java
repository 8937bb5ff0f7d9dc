/*
 * A serializable user bean: nickname, school, two picture counts, username, photo path, project id
 * and class. Each field has a setter and getter that only stores or returns it, and every field is
 * null until its setter runs.
 */
package com.landetro.model;

import java.io.Serializable;

public class Studends implements Serializable{
	private String nc;//昵称
	private String school;//所在学校
	/**
	 * The counts in ypy and wpy are kept as Strings, so callers must parse them before doing
	 * arithmetic. A null or non-numeric value reaches the caller unchanged.
	 */
	private String ypy;//已赞图片数量
	private String wpy;//未赞图片数量
	private String username;//用户名
	private String ZP;//照片地址
	private String PID;//工程id
	private String userclass;//班级
	public void setPID(String pID) {
		PID = pID;
	}
	public String getPID() {
		return PID;
	}
	public void setZP(String zP) {
		ZP = zP;
	}
	public String getZP() {
		return ZP;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getSchool() {
		return school;
	}
	public void setNc(String nc) {
		this.nc = nc;
	}
	public String getNc() {
		return nc;
	}
	public void setYpy(String ypy) {
		this.ypy = ypy;
	}
	public String getYpy() {
		return ypy;
	}
	public void setWpy(String wpy) {
		this.wpy = wpy;
	}
	public String getWpy() {
		return wpy;
	}
	public void setUserclass(String userclass) {
		this.userclass = userclass;
	}
	public String getUserclass() {
		return userclass;
	}
}
