/*
 * Serializable record of five DZGG_ string fields plus an ID, with plain getters and setters.
 */
package com.landetro.model;

import java.io.Serializable;

public class GGXX implements Serializable {
	/**
	 * Unlike the other model classes here, ID is a String, so it may be null and must be compared
	 * with equals.
	 */
	public String ID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	private String DZGG_BT;
	private String DZGG_NR;
	private String DZGG_CreaterID;
	private String DZGG_CreaterName;
	private String DZGG_CreateTime;

	public String getDZGG_BT() {
		return DZGG_BT;
	}

	public void setDZGG_BT(String dZGG_BT) {
		DZGG_BT = dZGG_BT;
	}

	public String getDZGG_NR() {
		return DZGG_NR;
	}

	public void setDZGG_NR(String dZGG_NR) {
		DZGG_NR = dZGG_NR;
	}

	public String getDZGG_CreaterID() {
		return DZGG_CreaterID;
	}

	public void setDZGG_CreaterID(String dZGG_CreaterID) {
		DZGG_CreaterID = dZGG_CreaterID;
	}

	public String getDZGG_CreaterName() {
		return DZGG_CreaterName;
	}

	public void setDZGG_CreaterName(String dZGG_CreaterName) {
		DZGG_CreaterName = dZGG_CreaterName;
	}

	public String getDZGG_CreateTime() {
		return DZGG_CreateTime;
	}

	public void setDZGG_CreateTime(String dZGG_CreateTime) {
		DZGG_CreateTime = dZGG_CreateTime;
	}

}
