package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.host.Host;
import com.landetro.photos.PhotosEdit;

/** The declaration outline: ViewPagerAct with TreeView; expand and collapse a node, open its page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOutlineTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
		Host.signIn("zhangsan");
	}

	static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text)).getText().toString();
	}

	static void toggle(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.icon).performClick();
	}

	@Test
	public void browseTheOutlineExpandANodeAndOpenItsPage() throws Exception {
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		ListView list = (ListView) a.manager.getActivity("A").findViewById(R.id.listview);
		assertEquals(13, list.getCount());
		assertEquals("第一部分", title(list, 1));
		assertEquals("1.1", title(list, 2));

		toggle(list, 1);
		assertEquals(10, list.getCount());
		assertEquals("第二部分", title(list, 2));
		toggle(list, 1);
		assertTrue(list.getCount() > 10);
		assertEquals("第一部分", title(list, 1));

		list.performItemClick(null, 2, 2);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.tabpager)).getCurrentItem());
		assertTrue(DeclarationAct001.declarationAct instanceof DeclarationAct2);
		assertEquals("申报材料（二）", ((TextView) DeclarationAct001.declarationAct.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void openingAnotherPageReplacesTheOpenOne() throws Exception {
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		ListView list = (ListView) a.manager.getActivity("A").findViewById(R.id.listview);
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 2, 2);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.tabpager)).getChildCount());
	}

	@Test
	public void takeAPhotoAndAddItToThePage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		((ListView) a.manager.getActivity("A").findViewById(R.id.listview)).performItemClick(null, 1, 1);
		DeclarationAct001.declarationAct.findViewById(R.id.camera).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		Intent edit = shadowOf(a).getNextStartedActivity();
		Robolectric.buildActivity(PhotosEdit.class, edit).setup().get().findViewById(R.id.ok).performClick();
		GridView grid = (GridView) DeclarationAct001.declarationAct.findViewById(R.id.gridView);
		assertEquals("file://" + edit.getStringExtra("path"), grid.getAdapter().getItem(0));
		assertTrue(new File(edit.getStringExtra("path")).length() > 0);
	}
}
