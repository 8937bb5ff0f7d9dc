/*
 * Shows one notice from the intent extra "GGXX", filling Text1 to Text4 from getDZGG_BT,
 * getDZGG_CreaterName, getDZGG_CreateTime and getDZGG_NR in that order; btn_back only finishes the
 * activity.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landetro.model.GGXX;

/*
 * 公告详情：显示公告列表传来的一条公告（"GGXX"）
 */
public class GGInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gginfo);
		GGXX gg = (GGXX) getIntent().getExtras().getSerializable("GGXX");
		((TextView) findViewById(R.id.Text1)).setText(gg.getDZGG_BT());
		((TextView) findViewById(R.id.Text2)).setText(gg.getDZGG_CreaterName());
		((TextView) findViewById(R.id.Text3)).setText(gg.getDZGG_CreateTime());
		((TextView) findViewById(R.id.Text4)).setText(gg.getDZGG_NR());
	}

	public void btn_back(View view) {
		finish();
	}
}
