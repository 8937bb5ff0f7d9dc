/*
 * Serializable record holding an int ID, an int which and three strings (TX, Text and WHSJ), each
 * with a plain getter and setter that store values without checks.
 */
package com.landetro.model;

import java.io.Serializable;

public class Chats implements Serializable{
	public int ID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	private int which;
	public int getWhich() {
		return which;
	}
	public void setWhich(int which) {
		this.which = which;
	}
	private String TX;
	private String Text; 
	private String WHSJ;
	public String getTX() {
		return TX;
	}
	public void setTX(String tX) {
		TX = tX;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
	public String getWHSJ() {
		return WHSJ;
	}
	public void setWHSJ(String wHSJ) {
		WHSJ = wHSJ;
	}
}
