/*
 * A serializable bean for one inspection notice: project id and name, inspected part, date and
 * coordinates, responsible people, maintainer, attachment and document numbers, unit, content,
 * clauses, explanation, workflow log, extension reason and a replier id. It mixes int fields (ID,
 * GCID, GRPID, FJS, TGDW), which default to 0, with String fields and a string array, which
 * default to null. Every member is a plain get/set pair, and none of them checks or derives a
 * value.
 */
package com.landetro.model;

import java.io.Serializable;

public class TGSQ implements Serializable {
	/**
	 * Public, so callers can read or write it directly or through getID/setID.
	 */
	public int ID;
	private int GCID;//工程ID
	private String GCMC;//工程名称
	private String JCBW;//监察部位
	private String JDRQ;//稽 查 日 期
	private String JDZCH;//监察坐标
	private String QFRXM;//受检负责人
	private String DCLR;//受检责任人
	private int GRPID;
	private String WHRID;//维护人
	private String WHR;//维护人
	private String WHSJ;//维护时间
	/**
	 * FJS is an int although its sibling fields are strings. An unset value reads as 0, which a
	 * caller cannot tell apart from an explicit 0.
	 */
	private int FJS;//附件①类文件
	private String WJM;//② 文件流号
	private String BH1;//编号1
	private String BH2;//编号2
	/**
	 * The unit is held twice: TGDW as an int and TGDWMC as a String. The setters set each one on
	 * its own, so they only agree if the caller keeps them in step.
	 */
	private int TGDW;//③ TQDW
	private String TGDWMC;//TQDW文件
	private String TGKSRQ;//TQKSRQ文件
	private String JCNR;//④监察内容
	private String WFTW;//违法条文
	private String WTSM;//⑤问题说明
	private String TFJ;//⑥TFJ文件
	private String WFLog;
	private String DCLRXM;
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
	 * Keeps the caller's array reference without copying it, so later edits to that array show
	 * through getUrls.
	 */
	public void setUrls(String[] urls) {
		this.urls = urls;
	}
	/**
	 * Declared after the accessors that use it. Java field order does not affect access.
	 */
	private String[] urls;//附表
	private String YCLR;//延长时间及理由
	/**
	 * Per its own comment, it holds the replier's id and, once an order is accepted, the
	 * acceptor's id. A later setWPID call overwrites the earlier value.
	 */
	private String WPID;//回复人id，接单时存储接单人id
	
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
	public String getJCBW() {
		return JCBW;
	}
	public void setJCBW(String jCBW) {
		JCBW = jCBW;
	}
	public String getJDRQ() {
		return JDRQ;
	}
	public void setJDRQ(String jDRQ) {
		JDRQ = jDRQ;
	}
	public String getQFRXM() {
		return QFRXM;
	}
	public void setQFRXM(String qFRXM) {
		QFRXM = qFRXM;
	}
	public String getDCLR() {
		return DCLR;
	}
	public void setDCLR(String dCLR) {
		DCLR = dCLR;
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
	public int getGRPID() {
		return GRPID;
	}
	public void setGRPID(int gRPID) {
		GRPID = gRPID;
	}
	public int getFJS() {
		return FJS;
	}
	public void setFJS(int fJS) {
		FJS = fJS;
	}
	public String getWJM() {
		return WJM;
	}
	public void setWJM(String wJM) {
		WJM = wJM;
	}
	public String getWHSJ() {
		return WHSJ;
	}
	public void setWHSJ(String wHSJ) {
		WHSJ = wHSJ;
	}

	public String getJDZCH() {
		return JDZCH;
	}
	public void setJDZCH(String jDZCH) {
		JDZCH = jDZCH;
	}
	public String getBH1() {
		return BH1;
	}
	public void setBH1(String bH1) {
		BH1 = bH1;
	}
	public String getBH2() {
		return BH2;
	}
	public void setBH2(String bH2) {
		BH2 = bH2;
	}
	public int getTGDW() {
		return TGDW;
	}
	public void setTGDW(int tGDW) {
		TGDW = tGDW;
	}
	public String getTGDWMC() {
		return TGDWMC;
	}
	public void setTGDWMC(String tGDWMC) {
		TGDWMC = tGDWMC;
	}
	public String getTGKSRQ() {
		return TGKSRQ;
	}
	public void setTGKSRQ(String tGKSRQ) {
		TGKSRQ = tGKSRQ;
	}
	public String getJCNR() {
		return JCNR;
	}
	public void setJCNR(String jCNR) {
		JCNR = jCNR;
	}
	public String getWFTW() {
		return WFTW;
	}
	public void setWFTW(String wFTW) {
		WFTW = wFTW;
	}
	public String getWTSM() {
		return WTSM;
	}
	public void setWTSM(String wTSM) {
		WTSM = wTSM;
	}
	public String getTFJ() {
		return TFJ;
	}
	public void setTFJ(String tFJ) {
		TFJ = tFJ;
	}

	public String getYCLR() {
		return YCLR;
	}
	public void setYCLR(String yCLR) {
		YCLR = yCLR;
	}
	public String getWPID() {
		return WPID;
	}
	public void setWPID(String wPID) {
		WPID = wPID;
	}
	public String getWFLog() {
		return WFLog;
	}
	public void setWFLog(String wFLog) {
		WFLog = wFLog;
	}
	public String getDCLRXM() {
		return DCLRXM;
	}
	public void setDCLRXM(String dCLRXM) {
		DCLRXM = dCLRXM;
	}
}
