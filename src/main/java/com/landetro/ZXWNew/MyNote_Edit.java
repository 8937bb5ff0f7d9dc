/*
 * After the parent's setup, copies the Journal's ID, ZT and text into the inherited fields that
 * save sends. It also copies the Journal's GCID, but when that is null the stored GCID stays.
 */
package com.landetro.ZXWNew;

import android.os.Bundle;

import com.landetro.model.Journal;

/**
 * 修改我的日志（Note_Check 传来的 "Journal"）：保存时 WorkLogSave 的 sOperate 为 "edit"。
 */
public class MyNote_Edit extends MyNote_Add {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Journal journal = (Journal) getIntent().getSerializableExtra("Journal");
		id = journal.getID();
		operate = "edit";
		if (journal.getGCID() != null) {
			GCID = journal.getGCID();
		}
		ZT = journal.getZT();
		title.setText("修改日志");
		Edit1.setText(journal.getNR());
	}
}
