/*
 * Same page as DeclarationAct001; only the title differs.
 */
package com.landetro.ZXWNew;

/**
 * 申报材料第6页
 */
public class DeclarationAct6 extends DeclarationAct001 {

	@Override
	protected String getPageTitle() {
		return "申报材料（六）";
	}
}
