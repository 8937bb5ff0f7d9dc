/*
 * Shows a record read-only. text() builds the labelled lines from the intent extra and also sets
 * urls, which onCreate reads straight afterwards to decide whether to show the attachment grid.
 * Subclasses override text() for other record types and set urls there, or no grid is shown.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.landetro.MyListView.MyGridAdapter;
import com.landetro.model.ZGTZ;

/**
 * 查看一条整改通知（state "C"：只读）
 */
public class QualitySupervision_RectificationNotice_Check extends Activity {
	protected String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervision_check);
		((TextView) findViewById(R.id.info)).setText(text());
		if (urls != null) {
			((GridView) findViewById(R.id.gridView)).setAdapter(new MyGridAdapter(urls, this));
		}
	}

	/** 记录内容，同时取附件地址 */
	protected String text() {
		ZGTZ z = (ZGTZ) getIntent().getSerializableExtra("ZGTZ");
		urls = z.getUrls();
		return "编号：" + z.getBH() + "\n工程名称：" + z.getGCMC() + "\n监督注册号：" + z.getJDZCH()
				+ "\n整改单位：" + z.getZGDWMC() + "\n检查部位：" + z.getJCBW() + "\n检查日期：" + z.getJDRQ()
				+ "\n整改期限：" + z.getZGRQ() + "\n整改内容：" + z.getZGNR() + "\n签发人：" + z.getQFRXM()
				+ "\n待处理人：" + z.getDCLRXM();
	}

	public void btn_back(View view) {
		finish();
	}
}
