/*
 * Fills the inherited suspension-notice add form's hooks for the safety variant: its project list
 * class, its insert call and the list refresh. Since setForm is not overridden, the form's fields
 * come from the superclass.
 */
package com.landetro.ZXWNew;

import com.landetro.Utils.WebServiceUtil;

/**
 * 安全停工通知新增
 */
public class SafetySupervision_SuspensionNotice_Add extends QualitySupervision_SuspensionNotice_Add {
	public static SafetySupervision_SuspensionNotice_Add qualitySupervision_RectificationNotice_Add;

	@Override
	protected void register(boolean on) {
		qualitySupervision_RectificationNotice_Add = on ? this : null;
	}

	@Override
	protected Class<?> projectsList() {
		return SafetySupervision_SuspensionNotice_Add_ProjectsList.class;
	}

	@Override
	protected String save() {
		// Texts are passed in the order 4, 3, 5, 0, 1, 2, and date[1] goes before date[0].
		return WebServiceUtil.AQTGSQSave(0, text(4), text(3), text(5), text(0), text(1), text(2),
				text(date[1]), text(date[0]), unitId, "insert", prjId, "", userid);
	}

	@Override
	protected void refresh() {
		if (SafetySupervision_SuspensionNotice.QualitySupervision_SuspensionNotice != null) {
			SafetySupervision_SuspensionNotice.QualitySupervision_SuspensionNotice.Refresh();
		}
	}
}
