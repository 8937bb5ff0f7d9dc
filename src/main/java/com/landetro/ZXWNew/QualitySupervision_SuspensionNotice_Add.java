/*
 * Suspension variant of the notice form: six text fields and two dates, its own project and unit
 * lists, saving through TGSQSave and refreshing the suspension list on success.
 */
package com.landetro.ZXWNew;

import com.landetro.Utils.WebServiceUtil;

/**
 * 质量停工通知新增
 */
public class QualitySupervision_SuspensionNotice_Add extends QualitySupervision_RectificationNotice_Add {
	public static QualitySupervision_SuspensionNotice_Add qualitySupervision_RectificationNotice_Add;

	@Override
	protected void register(boolean on) {
		qualitySupervision_RectificationNotice_Add = on ? this : null;
	}

	@Override
	protected void setForm() {
		setFields(new String[] { "通知编号", "编号", "检查部位", "检查内容", "违反条文", "问题说明" },
				new String[] { "检查日期", "停工开始日期" });
	}

	@Override
	protected Class<?> projectsList() {
		return QualitySupervision_SuspensionNotice_Add_ProjectsList.class;
	}

	@Override
	protected Class<?> unitList() {
		return QualitySupervision_SuspensionNotice_Add_UnitList.class;
	}

	@Override
	protected String save() {
		// The argument order differs from the hint order: edit[4], edit[3], edit[5], edit[0],
		// edit[1], edit[2], then date[1] before date[0].
		return WebServiceUtil.TGSQSave(0, text(4), text(3), text(5), text(0), text(1), text(2),
				text(date[1]), text(date[0]), unitId, "insert", prjId, "", userid);
	}

	@Override
	protected void refresh() {
		if (QualitySupervision_SuspensionNotice.QualitySupervision_SuspensionNotice_2 != null) {
			QualitySupervision_SuspensionNotice.QualitySupervision_SuspensionNotice_2.Refresh();
		}
	}
}
