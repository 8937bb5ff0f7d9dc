/*
 * Serializable record of an int ID, a URL string array and twenty-five string fields, with getters
 * and setters that store and return values as given.
 */
package com.landetro.model;

import java.io.Serializable;

public class GCXX2 implements Serializable {
	/**
	 * Public and also exposed through getID and setID.
	 */
	public int ID;
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * Stored by reference; setUrls does not copy the array.
	 */
	private String[] urls;

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	/**
	 * Accessors for the six fields starting with a lowercase s keep that s in their names, for
	 * example getsGCMC and setsGCMC.
	 */
	private String sJDZCH;// 结构单子号
	private String sGCMC;// 工程名称
	private String sGCDD;// 工程地点
	private String sJSDW;// 建设单位
	private String sJLDW;// 监理单位
	private String sSGDW;// 施工单位
	/**
	 * Coordinates are kept as text, so they must be parsed before any numeric use, and nothing
	 * here checks their format.
	 */
	private String JD;// 经度
	private String WD;// 纬度
	private String WHSJ;// 维护时间
	private String JCLX;// 检测类型
	/**
	 * Floor count is a string, not an int.
	 */
	private String CS;// 层数
	private String GCLX;// 工程类型
	private String JGLX;// 结构类型
	private String LX;
	private String JSXZ;// 建设性质
	private String TZLX;// 投资类型
	/**
	 * Areas are strings as well; a value such as 1200.5 stays text until a caller converts it.
	 */
	private String DSMJ;// 地上面积
	private String DXMJ;// 地下面积
	private String RFMJ;// 人防面积
	private String ZMJ;// 总面积
	private String JZWLX1;// 建筑物类型
	private String JZWLX2;// 构造物类型
	private String DJLX;// 定级类型
	/**
	 * KSSXSJ and JSSXSJ are plain strings like the rest, with no conversion on set or get.
	 */
	private String KSSXSJ;
	private String JSSXSJ;

	public String getsJDZCH() {
		return sJDZCH;
	}

	public void setsJDZCH(String sJDZCH) {
		this.sJDZCH = sJDZCH;
	}

	public String getsGCMC() {
		return sGCMC;
	}

	public void setsGCMC(String sGCMC) {
		this.sGCMC = sGCMC;
	}

	public String getsGCDD() {
		return sGCDD;
	}

	public void setsGCDD(String sGCDD) {
		this.sGCDD = sGCDD;
	}

	public String getsJSDW() {
		return sJSDW;
	}

	public void setsJSDW(String sJSDW) {
		this.sJSDW = sJSDW;
	}

	public String getsJLDW() {
		return sJLDW;
	}

	public void setsJLDW(String sJLDW) {
		this.sJLDW = sJLDW;
	}

	public String getsSGDW() {
		return sSGDW;
	}

	public void setsSGDW(String sSGDW) {
		this.sSGDW = sSGDW;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	public String getWHSJ() {
		return WHSJ;
	}

	public void setWHSJ(String wHSJ) {
		WHSJ = wHSJ;
	}

	public String getJCLX() {
		return JCLX;
	}

	public void setJCLX(String jCLX) {
		JCLX = jCLX;
	}

	public String getCS() {
		return CS;
	}

	public void setCS(String cS) {
		CS = cS;
	}

	public String getGCLX() {
		return GCLX;
	}

	public void setGCLX(String gCLX) {
		GCLX = gCLX;
	}

	public String getJGLX() {
		return JGLX;
	}

	public void setJGLX(String jGLX) {
		JGLX = jGLX;
	}

	public String getLX() {
		return LX;
	}

	public void setLX(String lX) {
		LX = lX;
	}

	public String getJSXZ() {
		return JSXZ;
	}

	public void setJSXZ(String jSXZ) {
		JSXZ = jSXZ;
	}

	public String getTZLX() {
		return TZLX;
	}

	public void setTZLX(String tZLX) {
		TZLX = tZLX;
	}

	public String getDSMJ() {
		return DSMJ;
	}

	public void setDSMJ(String dSMJ) {
		DSMJ = dSMJ;
	}

	public String getDXMJ() {
		return DXMJ;
	}

	public void setDXMJ(String dXMJ) {
		DXMJ = dXMJ;
	}

	public String getRFMJ() {
		return RFMJ;
	}

	public void setRFMJ(String rFMJ) {
		RFMJ = rFMJ;
	}

	public String getZMJ() {
		return ZMJ;
	}

	public void setZMJ(String zMJ) {
		ZMJ = zMJ;
	}

	public String getJZWLX1() {
		return JZWLX1;
	}

	public void setJZWLX1(String jZWLX1) {
		JZWLX1 = jZWLX1;
	}

	public String getJZWLX2() {
		return JZWLX2;
	}

	public void setJZWLX2(String jZWLX2) {
		JZWLX2 = jZWLX2;
	}

	public String getDJLX() {
		return DJLX;
	}

	public void setDJLX(String dJLX) {
		DJLX = dJLX;
	}

	public String getKSSXSJ() {
		return KSSXSJ;
	}

	public void setKSSXSJ(String kSSXSJ) {
		KSSXSJ = kSSXSJ;
	}

	public String getJSSXSJ() {
		return JSSXSJ;
	}

	public void setJSSXSJ(String jSSXSJ) {
		JSSXSJ = jSSXSJ;
	}

}
