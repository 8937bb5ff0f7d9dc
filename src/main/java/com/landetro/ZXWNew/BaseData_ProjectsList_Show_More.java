/*
 * Shows a menu of five rows, each of which opens one detail screen for the same stored project
 * data. onCreate inflates the layout, looks up the five rows, and then attaches a listener to
 * each. The rows must be found before the listeners are set, because setClick dereferences the
 * fields that findView fills.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseData_ProjectsList_Show_More extends Activity {
	private RelativeLayout more1;
	private RelativeLayout more2;
	private RelativeLayout more3;
	private RelativeLayout more4;
	private RelativeLayout more5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show_more);
		findView();
		setClick();
	}

	/**
	 * Each listener starts its screen with an explicit intent and leaves this activity on the back
	 * stack, so pressing back on that screen returns here.
	 */
	private void setClick() {
		more1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaseData_ProjectsList_Show_More.this, BaseData_ProjectsList_Show_More_ConstructionPlanReview.class);
				startActivity(intent);
			}
		});
		more2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaseData_ProjectsList_Show_More.this, BaseData_ProjectsList_Show_More_Bidding.class);
				startActivity(intent);
			}
		});
		more3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaseData_ProjectsList_Show_More.this, BaseData_ProjectsList_Show_More_RecordContract.class);
				startActivity(intent);
			}
		});
		more4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaseData_ProjectsList_Show_More.this, BaseData_ProjectsList_Show_More_CompletionAcceptance.class);
				startActivity(intent);
			}
		});
		more5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BaseData_ProjectsList_Show_More.this, BaseData_ProjectsList_Show_More_ConstructionPermit.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Closes the menu. Its public View-argument signature is the form that an android:onClick
	 * attribute in the layout requires.
	 */
	public void btn_back(View view) {
		finish();
	}

	/**
	 * The ids must exist in the layout inflated in onCreate. A missing id gives null and a
	 * NullPointerException in setClick, and a view of another type makes the cast throw.
	 */
	private void findView() {
		more1 = (RelativeLayout) findViewById(R.id.more1);
		more2 = (RelativeLayout) findViewById(R.id.more2);
		more3 = (RelativeLayout) findViewById(R.id.more3);
		more4 = (RelativeLayout) findViewById(R.id.more4);
		more5 = (RelativeLayout) findViewById(R.id.more5);
	}
}
