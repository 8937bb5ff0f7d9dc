/*
 * Same page as DeclarationAct001; only the title differs.
 */
package com.landetro.ZXWNew;

/**
 * 申报材料第2页
 */
public class DeclarationAct2 extends DeclarationAct001 {

	@Override
	protected String getPageTitle() {
		return "申报材料（二）";
	}
}
