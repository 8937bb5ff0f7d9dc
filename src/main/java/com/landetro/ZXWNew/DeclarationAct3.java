/*
 * Same page as DeclarationAct001; only the title differs.
 */
package com.landetro.ZXWNew;

/**
 * 申报材料第3页
 */
public class DeclarationAct3 extends DeclarationAct001 {

	@Override
	protected String getPageTitle() {
		return "申报材料（三）";
	}
}
