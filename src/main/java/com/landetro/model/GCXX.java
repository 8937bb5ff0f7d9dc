package com.landetro.model;

import java.io.Serializable;

/**
 * A project shown on the map: longitude, latitude and name.
 */
public class GCXX implements Serializable {
	public int ID;
	private String Jd;// 经度
	private String Wd;// 纬度
	private String Name;

	public int getID() {
		return ID;
	}

	public String getJd() {
		return Jd;
	}

	public void setJd(String jd) {
		Jd = jd;
	}

	public String getWd() {
		return Wd;
	}

	public void setWd(String wd) {
		Wd = wd;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
