/*
 * Serializable record of an int ID, a URL string array, an int EI_piccount and fourteen string
 * fields, with accessors that store and return values unchanged.
 */
package com.landetro.model;

import java.io.Serializable;

public class GCZL implements Serializable {
	/**
	 * Public, so it can be read or set without the accessors.
	 */
	public int ID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * getUrls hands back the stored array itself, so changes made by a caller alter this record.
	 */
	private String[] urls;

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	private String FJ;
	private String EI_area;
	private String EI_grpid;
	/**
	 * EI_grpid, EI_prjid and EI_templateid are strings, so comparing them needs equals rather than
	 * numeric checks.
	 */
	private String EI_prjid;
	private String EI_prjname;
	private String EI_name;
	private String EI_templateid;
	/**
	 * The time fields are unparsed strings; no format is enforced here.
	 */
	private String EI_addtime;
	private String EI_begintime;
	private String EI_lasttime;
	private String EI_status;
	private String EI_watier;
	/**
	 * The only numeric field besides ID; it is 0 until setEI_piccount runs, and nothing ties it to
	 * the length of urls.
	 */
	private int EI_piccount;

	/**
	 * EIPic is a single string kept separately from the urls array.
	 */
	private String EIPic;
	private String WPID;

	public String getFJ() {
		return FJ;
	}

	public void setFJ(String fJ) {
		FJ = fJ;
	}

	public String getEI_area() {
		return EI_area;
	}

	public void setEI_area(String eI_area) {
		EI_area = eI_area;
	}

	public String getEI_grpid() {
		return EI_grpid;
	}

	public void setEI_grpid(String eI_grpid) {
		EI_grpid = eI_grpid;
	}

	public String getEI_prjid() {
		return EI_prjid;
	}

	public void setEI_prjid(String eI_prjid) {
		EI_prjid = eI_prjid;
	}

	public String getEI_prjname() {
		return EI_prjname;
	}

	public void setEI_prjname(String eI_prjname) {
		EI_prjname = eI_prjname;
	}

	public String getEI_name() {
		return EI_name;
	}

	public void setEI_name(String eI_name) {
		EI_name = eI_name;
	}

	public String getEI_templateid() {
		return EI_templateid;
	}

	public void setEI_templateid(String eI_templateid) {
		EI_templateid = eI_templateid;
	}

	public String getEI_addtime() {
		return EI_addtime;
	}

	public void setEI_addtime(String eI_addtime) {
		EI_addtime = eI_addtime;
	}

	public String getEI_begintime() {
		return EI_begintime;
	}

	public void setEI_begintime(String eI_begintime) {
		EI_begintime = eI_begintime;
	}

	public String getEI_lasttime() {
		return EI_lasttime;
	}

	public void setEI_lasttime(String eI_lasttime) {
		EI_lasttime = eI_lasttime;
	}

	public String getEI_status() {
		return EI_status;
	}

	public void setEI_status(String eI_status) {
		EI_status = eI_status;
	}

	public String getEI_watier() {
		return EI_watier;
	}

	public void setEI_watier(String eI_watier) {
		EI_watier = eI_watier;
	}

	public int getEI_piccount() {
		return EI_piccount;
	}

	public void setEI_piccount(int eI_piccount) {
		EI_piccount = eI_piccount;
	}

	public String getEIPic() {
		return EIPic;
	}

	public void setEIPic(String eIPic) {
		EIPic = eIPic;
	}

	public String getWPID() {
		return WPID;
	}

	public void setWPID(String wPID) {
		WPID = wPID;
	}

}
