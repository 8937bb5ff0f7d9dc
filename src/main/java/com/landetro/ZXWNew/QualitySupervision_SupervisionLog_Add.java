/*
 * Reuses the notice form for inspection records: six text fields and one date, no unit picker, its
 * own project list, and JDJCSave instead of ZGTZSave. It registers in its own static field and
 * refreshes its own list.
 */
package com.landetro.ZXWNew;

import com.landetro.Utils.WebServiceUtil;

/**
 * 监督检查记录新增
 */
public class QualitySupervision_SupervisionLog_Add extends QualitySupervision_RectificationNotice_Add {
	public static QualitySupervision_SupervisionLog_Add qualitySupervision_RectificationNotice_Add;

	@Override
	protected void register(boolean on) {
		qualitySupervision_RectificationNotice_Add = on ? this : null;
	}

	@Override
	protected void setForm() {
		setFields(new String[] { "工程阶段", "施工单位自检", "项目部检查", "检查部位", "质监员", "检查结果" },
				new String[] { "检查时间" });
	}

	@Override
	protected Class<?> projectsList() {
		return QualitySupervision_SupervisionLog_Add_ProjectsList.class;
	}

	@Override
	protected Class<?> unitList() {
		return null;
	}

	/**
	 * 选择工程后：监督注册号,工程名称,工程ID
	 */
	@Override
	public void addProject(String str) {
		String[] strs = str.split(",");
		// This picker sends jdzch first, so the first two parts are swapped: "J,P,5" becomes
		// "P,J,5", and no notice number is filled in.
		super.addProject(strs[1] + "," + strs[0] + "," + strs[2]);
	}

	@Override
	protected String save() {
		return WebServiceUtil.JDJCSave(0, prjId, "insert", text(0), text(1), text(2), text(3),
				text(date[0]), "", text(4), text(5), "f", "", userid);
	}

	@Override
	protected void refresh() {
		if (QualitySupervision_SupervisionLog.QualitySupervision_SupervisionLog_2 != null) {
			QualitySupervision_SupervisionLog.QualitySupervision_SupervisionLog_2.Refresh();
		}
	}
}
