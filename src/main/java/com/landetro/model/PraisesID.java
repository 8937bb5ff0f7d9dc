/*
 * A serializable entry of the PraisesID list in Journal, holding three strings (maintainer,
 * nickname and maintainer id). Each has a setter and getter that only stores or returns it, and it
 * defines no toString or equals.
 */
package com.landetro.model;

import java.io.Serializable;

public class PraisesID implements Serializable{
	
	private String SXRZZ_WHR;

	public void setSXRZZ_WHR(String sXRZZ_WHR) {
		SXRZZ_WHR = sXRZZ_WHR;
	}

	public String getSXRZZ_WHR() {
		return SXRZZ_WHR;
	}

	private String SXRZZ_NC;

	public void setSXRZZ_NC(String sXRZZ_NC) {
		SXRZZ_NC = sXRZZ_NC;
	}

	public String getSXRZZ_NC() {
		return SXRZZ_NC;
	}

	private String SXRZZ_WHRID;

	public void setSXRZZ_WHRID(String sXRZZ_WHRID) {
		SXRZZ_WHRID = sXRZZ_WHRID;
	}

	public String getSXRZZ_WHRID() {
		return SXRZZ_WHRID;
	}
	
	
}
