/*
 * A Serializable bean with a public int ID, five display strings and a string array, each with a
 * getter and setter. Being Serializable, it can be passed as an intent extra.
 */
package com.landetro.model;

import java.io.Serializable;

/**
 * One row of the project, enterprise and person lists: an ID and up to five display texts.
 */
public class GCXM implements Serializable {
	/**
	 * Readable and writable directly as well as through getID and setID.
	 */
	public int ID;
	private String show1, show2, show3, show4, show5;
	/**
	 * getUrls returns this same array, not a copy.
	 */
	private String[] urls;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getShow1() {
		return show1;
	}

	public void setShow1(String show1) {
		this.show1 = show1;
	}

	public String getShow2() {
		return show2;
	}

	public void setShow2(String show2) {
		this.show2 = show2;
	}

	public String getShow3() {
		return show3;
	}

	public void setShow3(String show3) {
		this.show3 = show3;
	}

	public String getShow4() {
		return show4;
	}

	public void setShow4(String show4) {
		this.show4 = show4;
	}

	public String getShow5() {
		return show5;
	}

	public void setShow5(String show5) {
		this.show5 = show5;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}
}
