/*
 * A serializable bean of one project record: an int project id, string fields for the project,
 * maintainer, progress, check details, chief and base point, and a string array of urls. The class
 * has no logic. Each field has a plain get/set pair that reads or replaces it, so callers fill it
 * through setters or by serialization and read it back unchanged.
 */
package com.landetro.model;

import java.io.Serializable;

public class JDJC implements Serializable {
	/**
	 * Declared public, so callers can read or write it directly as well as through getID/setID. As
	 * an int it holds 0 until set.
	 */
	public int ID;
	private int GCID;//项目ID
	private String GCMC;//工程名称
	private String WHRID;//维护人ID
	private String WHR;//维护人
	private String WHSJ;//维护时间
	private String GCJD;//工程进度
	private String ZTC;//总体层
	private String CCNR;//查证内容
	private String CCBW;//查证部位
	private String CCRQ;//查证日期
	private String JCJL;//检查结论
	private String ZJYID;//总监理ID
	private String ZJY;//总监理
	private String JDZCH;//基点坐标号
	private String FJ;//主要附件
	private String FZGTZ;
	/**
	 * Unlike the other fields this is an array. No setter fills it from FJ or any other field, so
	 * it stays null until setUrls is called.
	 */
	private String[] urls;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String[] getUrls() {
		return urls;
	}
	/**
	 * Stores the caller's array reference as is, so later changes to that array also show through
	 * getUrls.
	 */
	public void setUrls(String[] urls) {
		this.urls = urls;
	}
	public int getGCID() {
		return GCID;
	}
	public void setGCID(int gCID) {
		GCID = gCID;
	}
	public String getGCMC() {
		return GCMC;
	}
	public void setGCMC(String gCMC) {
		GCMC = gCMC;
	}
	public String getWHRID() {
		return WHRID;
	}
	public void setWHRID(String wHRID) {
		WHRID = wHRID;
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
	public String getGCJD() {
		return GCJD;
	}
	public void setGCJD(String gCJD) {
		GCJD = gCJD;
	}
	public String getZTC() {
		return ZTC;
	}
	public void setZTC(String zTC) {
		ZTC = zTC;
	}
	public String getCCNR() {
		return CCNR;
	}
	public void setCCNR(String cCNR) {
		CCNR = cCNR;
	}
	public String getCCBW() {
		return CCBW;
	}
	public void setCCBW(String cCBW) {
		CCBW = cCBW;
	}
	public String getCCRQ() {
		return CCRQ;
	}
	public void setCCRQ(String cCRQ) {
		CCRQ = cCRQ;
	}
	public String getJCJL() {
		return JCJL;
	}
	public void setJCJL(String jCJL) {
		JCJL = jCJL;
	}
	public String getZJYID() {
		return ZJYID;
	}
	public void setZJYID(String zJYID) {
		ZJYID = zJYID;
	}
	public String getZJY() {
		return ZJY;
	}
	public void setZJY(String zJY) {
		ZJY = zJY;
	}
	public String getJDZCH() {
		return JDZCH;
	}
	public void setJDZCH(String jDZCH) {
		JDZCH = jDZCH;
	}
	public String getFJ() {
		return FJ;
	}
	public void setFJ(String fJ) {
		FJ = fJ;
	}
	public String getFZGTZ() {
		return FZGTZ;
	}
	public void setFZGTZ(String fZGTZ) {
		FZGTZ = fZGTZ;
	}
	
}
