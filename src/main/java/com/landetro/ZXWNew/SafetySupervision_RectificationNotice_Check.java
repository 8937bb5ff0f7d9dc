/*
 * Builds the read-only text of one safety rectification notice from the ZGTZ record in the "ZGTZ"
 * intent extra, one labelled line per field.
 */
package com.landetro.ZXWNew;

import com.landetro.model.ZGTZ;

/**
 * 查看一条安全整改通知
 */
public class SafetySupervision_RectificationNotice_Check extends QualitySupervision_RectificationNotice_Check {
	@Override
	protected String text() {
		ZGTZ z = (ZGTZ) getIntent().getSerializableExtra("ZGTZ");
		// Building the text also copies the record's urls into the inherited field.
		urls = z.getUrls();
		return "编号：" + z.getBH() + "\n工程名称：" + z.getGCMC() + "\n监督注册号：" + z.getJDZCH()
				+ "\n整改单位：" + z.getZGDWMC() + "\n检查部位：" + z.getJCBW() + "\n检查日期：" + z.getJDRQ2()
				+ "\n整改起始日期：" + z.getJDRQ() + "\n整改截止日期：" + z.getZGRQ() + "\n整改内容：" + z.getZGNR()
				+ "\n签发人：" + z.getQFRXM() + "\n签发日期：" + z.getQFRQ() + "\n待处理人：" + z.getDCLRXM();
	}
}
