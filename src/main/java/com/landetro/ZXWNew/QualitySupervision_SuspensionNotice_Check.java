/*
 * Read-only view of a TGSQ record from the "TGSQ" extra; the number line joins getBH1 and getBH2
 * with a space, and urls is set for the inherited attachment grid.
 */
package com.landetro.ZXWNew;

import com.landetro.model.TGSQ;

/**
 * 查看一条停工通知
 */
public class QualitySupervision_SuspensionNotice_Check extends QualitySupervision_RectificationNotice_Check {
	@Override
	protected String text() {
		TGSQ t = (TGSQ) getIntent().getSerializableExtra("TGSQ");
		urls = t.getUrls();
		return "编号：" + t.getBH1() + " " + t.getBH2() + "\n工程名称：" + t.getGCMC() + "\n监督注册号：" + t.getJDZCH()
				+ "\n停工单位：" + t.getTGDWMC() + "\n检查部位：" + t.getJCBW() + "\n检查日期：" + t.getJDRQ()
				+ "\n停工开始日期：" + t.getTGKSRQ() + "\n检查内容：" + t.getJCNR() + "\n违反条文：" + t.getWFTW()
				+ "\n问题说明：" + t.getWTSM() + "\n待处理人：" + t.getDCLRXM();
	}
}
