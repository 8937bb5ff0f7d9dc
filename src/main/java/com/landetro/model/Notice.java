/*
 * A serializable system-notice bean: title, content, notice time, maintainer id, name and time, a
 * review state, and a string array of urls. Each accessor pair only reads or replaces its field.
 * ID is public and starts at 0, while every other field starts null until its setter runs.
 */
package com.landetro.model;

import java.io.Serializable;

/***
 * 系统通知实体类
 * @ClassName: Notice 
 */
public class Notice implements Serializable {

	public int ID;
	private String ANotice_Title;//公告标题
	private String ANotice_Content;//公告内容
	private String ANotice_NTime;//公告时间
	private String ANotice_WHRID;//维护人ID
	private String ANotice_WHR;//维护人
	private String ANotice_WHSJ;//维护时间
	/**
	 * Kept as a free-form String, not a boolean, so callers compare it against whatever values
	 * they agreed on. It is null until set.
	 */
	private String State;//是否审核通过
	private String[] urls;//审核后
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getANotice_Title() {
		return ANotice_Title;
	}
	public void setANotice_Title(String aNotice_Title) {
		ANotice_Title = aNotice_Title;
	}
	public String getANotice_Content() {
		return ANotice_Content;
	}
	public void setANotice_Content(String aNotice_Content) {
		ANotice_Content = aNotice_Content;
	}
	public String getANotice_NTime() {
		return ANotice_NTime;
	}
	public void setANotice_NTime(String aNotice_NTime) {
		ANotice_NTime = aNotice_NTime;
	}
	public String getANotice_WHRID() {
		return ANotice_WHRID;
	}
	public void setANotice_WHRID(String aNotice_WHRID) {
		ANotice_WHRID = aNotice_WHRID;
	}
	public String getANotice_WHR() {
		return ANotice_WHR;
	}
	public void setANotice_WHR(String aNotice_WHR) {
		ANotice_WHR = aNotice_WHR;
	}
	public String getANotice_WHSJ() {
		return ANotice_WHSJ;
	}
	public void setANotice_WHSJ(String aNotice_WHSJ) {
		ANotice_WHSJ = aNotice_WHSJ;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String[] getUrls() {
		return urls;
	}
	/**
	 * Stores the caller's array without copying it, so later changes to that array also show
	 * through getUrls.
	 */
	public void setUrls(String[] urls) {
		this.urls = urls;
	}
	
	
}
