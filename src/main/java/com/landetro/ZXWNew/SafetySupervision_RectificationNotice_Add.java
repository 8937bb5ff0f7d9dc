/*
 * Fills the inherited add-notice form's hooks for a safety rectification notice: its four text and
 * four date fields, its project list class, its insert web-service call and the refresh of the
 * notice list.
 */
package com.landetro.ZXWNew;

import com.landetro.Utils.WebServiceUtil;

/**
 * 安全整改通知新增
 */
public class SafetySupervision_RectificationNotice_Add extends QualitySupervision_RectificationNotice_Add {
	public static SafetySupervision_RectificationNotice_Add qualitySupervision_RectificationNotice_Add;

	@Override
	protected void register(boolean on) {
		qualitySupervision_RectificationNotice_Add = on ? this : null;
	}

	@Override
	protected void setForm() {
		setFields(new String[] { "通知编号", "检查部位", "整改内容", "签发人" },
				new String[] { "检查日期", "整改起始日期", "整改截止日期", "签发日期" });
	}

	@Override
	protected Class<?> projectsList() {
		return SafetySupervision_RectificationNotice_Add_ProjectsList.class;
	}

	@Override
	protected String save() {
		// Arguments are not in form order: text 1 comes before text 0, and date[0] is passed last.
		return WebServiceUtil.AQZGTZSave(0, "insert", prjId, 0, 0, unitId, text(1), text(0),
				text(date[1]), text(date[2]), text(2), text(3), text(date[3]), userid, text(date[0]));
	}

	@Override
	protected void refresh() {
		if (SafetySupervision_RectificationNotice.SafetySupervision_RectificationNotice_2 != null) {
			SafetySupervision_RectificationNotice.SafetySupervision_RectificationNotice_2.Refresh();
		}
	}
}
