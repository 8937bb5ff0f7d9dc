/*
 * Tests, run as wangwu, of the conduct registers opened from a rectification notice row: the row's
 * bt1 button starts GoodConductRegister_Add and bt2 starts BadConductRegister_Add. Both forms have
 * two steps that the next button switches between, and their date is chosen through a dialog of
 * three number pickers. The list and dialog helpers come from SupervisionQualityTest.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.SupervisionQualityTest.list;
import static com.landetro.ZXWNew.SupervisionQualityTest.next;
import static com.landetro.ZXWNew.SupervisionQualityTest.ok;
import static com.landetro.ZXWNew.SupervisionQualityTest.text;
import static com.landetro.ZXWNew.SupervisionQualityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.landetro.host.Host;

/** Good and bad conduct registers: opened from a list row's buttons, two steps, a date picker. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionConductTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("wangwu");
	}

	/** Touches the date field, picks the day in the dialog and confirms. */
	static void pickDate(Activity a, int year, int month, int day) {
		// The field opens its date dialog on a touch, so an ACTION_DOWN at 0,0 is sent instead of
		// a click.
		a.findViewById(R.id.infoadd_5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) d.findViewById(R.id.year)).setValue(year);
		((NumberPicker) d.findViewById(R.id.month)).setValue(month);
		((NumberPicker) d.findViewById(R.id.day)).setValue(day);
		ok(d);
	}

	@Test
	public void openBothRegistersFromARowAndStepThroughThem() throws Exception {
		Activity a = Robolectric.buildActivity(QualitySupervision_RectificationNotice.class).setup().get();
		waitRows(a, 2);
		// The row is made straight from the adapter, and its buttons are tapped without it being
		// on screen.
		View row = list(a).getAdapter().getView(0, null, list(a));
		row.findViewById(R.id.bt1).performClick();
		Activity good = next(a);
		assertTrue(good instanceof GoodConductRegister_Add);
		pickDate(good, 2015, 2, 29);
		// February 29 of 2015 is not kept and the field shows the 28th, while 2016, a leap year,
		// keeps the 29th below.
		assertEquals("2015-02-28", text(good, R.id.infoadd_5));
		good.findViewById(R.id.next).performClick();
		assertEquals(View.GONE, good.findViewById(R.id.step1).getVisibility());
		assertEquals(View.VISIBLE, good.findViewById(R.id.step2).getVisibility());
		// A second press goes back to step 1.
		good.findViewById(R.id.next).performClick();
		assertEquals(View.VISIBLE, good.findViewById(R.id.step1).getVisibility());

		row.findViewById(R.id.bt2).performClick();
		Activity bad = next(a);
		assertTrue(bad instanceof BadConductRegister_Add);
		pickDate(bad, 2016, 2, 29);
		assertEquals("2016-02-29", text(bad, R.id.infoadd_5));
		bad.findViewById(R.id.next).performClick();
		assertEquals(View.VISIBLE, bad.findViewById(R.id.step2).getVisibility());
	}
}
