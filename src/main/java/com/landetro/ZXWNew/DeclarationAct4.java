/*
 * Same page as DeclarationAct001; only the title differs.
 */
package com.landetro.ZXWNew;

/**
 * 申报材料第4页
 */
public class DeclarationAct4 extends DeclarationAct001 {

	@Override
	protected String getPageTitle() {
		return "申报材料（四）";
	}
}
