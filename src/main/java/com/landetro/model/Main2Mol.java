/*
 * A serializable node for the main-screen tree: type, two parent-id fields, an id and an avatar,
 * plus display state. Nothing here computes the state. Callers set level, havenext, haveclick,
 * count, show and showtitle and read them back, so any rule linking them lives with the caller.
 */
package com.landetro.model;

import java.io.Serializable;

/*主界面获取的mol*/
public class Main2Mol implements Serializable {

	private String LX;//类型
	/**
	 * FID and parentID are separate fields with separate accessors, and setting one does not
	 * change the other.
	 */
	private String FID;//父id
	private String ID;//角色id
	private String parentID;//父id
	private String Tx;//头像
	
	/**
	 * A primitive boolean, so a new node reports false from isShow until setShow(true) is called.
	 */
	private boolean show;//是否在主界面显示
	
	
	/**
	 * A primitive int, so an unset node reports level 0. havenext and haveclick likewise start
	 * false, and count starts at 0.
	 */
	private int level;//层级
	private boolean havenext;//是否拥有下级
	private boolean haveclick;//是否下级被点开
	private int count;//点开下级的数量
	
	private String showtitle;//点击节点上显示的星
	
	
	
	public String getTx() {
		return Tx;
	}
	public void setTx(String tx) {
		Tx = tx;
	}
	public String getFID() {
		return FID;
	}
	public void setFID(String fID) {
		FID = fID;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
	
	public String getLX() {
		return LX;
	}
	public void setLX(String lX) {
		LX = lX;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public boolean isHavenext() {
		return havenext;
	}
	public void setHavenext(boolean havenext) {
		this.havenext = havenext;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isHaveclick() {
		return haveclick;
	}
	public void setHaveclick(boolean haveclick) {
		this.haveclick = haveclick;
	}
	public String getShowtitle() {
		return showtitle;
	}
	public void setShowtitle(String showtitle) {
		this.showtitle = showtitle;
	}

	
	
}
