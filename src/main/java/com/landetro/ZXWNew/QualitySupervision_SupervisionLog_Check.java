/*
 * Read-only view of a JDJC record from the "JDJC" extra; it builds the labelled text and sets urls
 * so the inherited attachment grid works.
 */
package com.landetro.ZXWNew;

import com.landetro.model.JDJC;

/**
 * 查看一条监督检查记录
 */
public class QualitySupervision_SupervisionLog_Check extends QualitySupervision_RectificationNotice_Check {
	@Override
	protected String text() {
		JDJC j = (JDJC) getIntent().getSerializableExtra("JDJC");
		urls = j.getUrls();
		return "工程名称：" + j.getGCMC() + "\n监督注册号：" + j.getJDZCH() + "\n工程阶段：" + j.getGCJD()
				+ "\n施工单位自检：" + j.getZTC() + "\n项目部检查：" + j.getCCNR() + "\n检查部位：" + j.getCCBW()
				+ "\n检查时间：" + j.getCCRQ() + "\n质监员：" + j.getZJY() + "\n检查结果：" + j.getJCJL()
				+ "\n整改通知：" + j.getFZGTZ();
	}
}
