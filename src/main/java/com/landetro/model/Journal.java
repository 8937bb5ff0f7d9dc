/*
 * A serializable bean for one work-log entry: author name, id and avatar, time, content, project,
 * attachment and state, plus praise and comment data and four opinion/review fields. Almost every
 * accessor only reads or replaces its field. setWHRXM is the exception: it substitutes a fixed
 * literal for a null or empty name, so getWHRXM returns null only if the setter was never called.
 * toString renders a subset of the fields for logging.
 */
package com.landetro.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/*工作日志里面的信息*/
public class Journal implements Serializable{

	public int ID;
	private String WHRXM;
	private String WHRID;
	private String WHRTX;
	private String WHSJ;
	private String NR;//日志内容
	private String GCMC;
	private String GCMC1;
	/**
	 * Kept as a String here, while JDJC and TGSQ hold their project id as an int, so values passed
	 * between them need converting.
	 */
	private String GCID;
	private String FJ;
	private String ZT;
	private String PraisesName;//点赞人名字
	private String Comment;//评论内容
	private String PraiseCount;//点赞总数
	/**
	 * A field and a class that share the name PraisesID. This list holds one PraisesID entry per
	 * praiser, while PraiseCount keeps the total separately as a String, and nothing here keeps
	 * the two in step.
	 */
	private List<PraisesID> PraisesID;//点赞人ID
	private String PraisesTX;//点赞人头像
	private String CommentCount;//评论总数
	/**
	 * Stores whatever array setUrls is given, without copying it. It is null until that setter
	 * runs.
	 */
	private String[] urls;
	private String isshoucang;//是否关注
	private String phone;//领导电话号码
	

	private String LSYJ;
	private String LSPF;
	private String DWYJ;
	private String DWPF;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getGCMC1() {
		return GCMC1;
	}
	public void setGCMC1(String gCMC1) {
		GCMC1 = gCMC1;
	}
	public String getLSYJ() {
		return LSYJ;
	}
	public void setLSYJ(String lSYJ) {
		LSYJ = lSYJ;
	}
	public String getDWPF() {
		return DWPF;
	}
	public void setDWPF(String dWPF) {
		DWPF = dWPF;
	}
	public String getDWYJ() {
		return DWYJ;
	}
	public void setDWYJ(String dWYJ) {
		DWYJ = dWYJ;
	}
	public String getLSPF() {
		return LSPF;
	}
	public void setLSPF(String lSPF) {
		LSPF = lSPF;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	
	public String[] getUrls() {
		return urls;
	}
	public void setUrls(String[] urls) {
		this.urls = urls;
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
	public String getWHSJ() {
		return WHSJ;
	}
	public void setWHSJ(String wHSJ) {
		WHSJ = wHSJ;
	}
	public String getFJ() {
		return FJ;
	}
	public void setFJ(String fJ) {
		FJ = fJ;
	}
	
	public String getWHRXM() {
		return WHRXM;
	}
	public void setWHRXM(String wHRXM) {
		// Both null and "" count as missing. For example, setWHRXM(null) and setWHRXM("") both
		// store the fixed literal below, while setWHRXM("x") stores "x".
		if(wHRXM!=null&&!wHRXM.equals("")){
			WHRXM = wHRXM;
		}else{
			WHRXM = "\ufffd\u01f3\ufffd\u03b4\ufffd\u8da8";
		}
		
	}
	public String getWHRTX() {
		return WHRTX;
	}
	public void setWHRTX(String wHRTX) {
		WHRTX = wHRTX;
	}
	
	public String getGCID() {
		return GCID;
	}
	public void setGCID(String gCID) {
		GCID = gCID;
	}
	public String getPraiseCount() {
		return PraiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		PraiseCount = praiseCount;
	}
	public String getPraisesName() {
		return PraisesName;
	}
	public void setPraisesName(String praisesName) {
		PraisesName = praisesName;
	}
	public List<PraisesID> getPraisesID() {
		return PraisesID;
	}
	public void setPraisesID(List<PraisesID> praisesID) {
		PraisesID = praisesID;
	}
	public String getPraisesTX() {
		return PraisesTX;
	}
	public void setPraisesTX(String praisesTX) {
		PraisesTX = praisesTX;
	}
	public String getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}
	public String getNR() {
		return NR;
	}
	public void setNR(String nR) {
		NR = nR;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getIsshoucang() {
		return isshoucang;
	}
	public void setIsshoucang(String isshoucang) {
		this.isshoucang = isshoucang;
	}

	
	@Override
	public String toString() {
		return "Journal [ID=" + ID + ", WHRXM=" + WHRXM + ", WHRID=" + WHRID
				+ ", WHRTX=" + WHRTX + ", WHSJ=" + WHSJ + ", NR=" + NR
				+ ", GCMC=" + GCMC + ", GCID=" + GCID + ", FJ=" + FJ
				+ ", PraisesName=" + PraisesName + ", Comment=" + Comment
				+ ", PraiseCount=" + PraiseCount + ", PraisesID=" + PraisesID
				+ ", PraisesTX=" + PraisesTX + ", CommentCount=" + CommentCount
				+ ", urls=" + Arrays.toString(urls) + ", isshoucang="
				+ isshoucang + "]";
	}
	public String getIszan() {
		return iszan;
	}
	public void setIszan(String iszan) {
		this.iszan = iszan;
	}
	/**
	 * Declared after the methods that use it. Java allows this, because field order does not
	 * affect access.
	 */
	private String iszan;//是否点赞
	public String getZT() {
		return ZT;
	}
	public void setZT(String zT) {
		ZT = zT;
	}

	
	
}
