/*
 * Robolectric tests drive ViewPagerAct: its page A holds a tree outline in a ListView whose nodes
 * open and close when their icon is clicked, and a row click opens a declaration page in the view
 * pager, reached through the static DeclarationAct001.declarationAct. Other tests add photos to
 * the open page from the album picker and from the camera, both passing through PhotosEdit. setUp
 * starts the service and signs zhangsan in.
 */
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

import com.example.localphotodemo.SelectPhotoActivity;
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

	/**
	 * Titles come from freshly built row views, so they reflect the outline after each toggle.
	 */
	static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text)).getText().toString();
	}

	/**
	 * Clicking the icon, not the row, opens or closes a node; a row click opens a page instead.
	 */
	static void toggle(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.icon).performClick();
	}

	@Test
	public void browseTheOutlineExpandANodeAndOpenItsPage() throws Exception {
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		ListView list = (ListView) a.manager.getActivity("A").findViewById(R.id.listview);
		// Fully open, the outline has 13 rows, with 第一部分 at row 1 and its first child 1.1 at row
		// 2.
		assertEquals(13, list.getCount());
		assertEquals("第一部分", title(list, 1));
		assertEquals("1.1", title(list, 2));

		// Closing 第一部分 hides its four children, 1.1 to 1.4, so 13 rows become 9 and 第二部分 moves up
		// to row 2.
		toggle(list, 1);
		assertEquals(9, list.getCount());
		assertEquals("第二部分", title(list, 2));
		// a row opens the page of its place in the whole outline, 第二部分 the sixth
		list.performItemClick(null, 2, 2);
		assertTrue(DeclarationAct001.declarationAct instanceof DeclarationAct6);
		// Opening it again gives back 13 rows, with 1.4 at row 5.
		toggle(list, 1);
		assertEquals(13, list.getCount());
		assertEquals("第一部分", title(list, 1));
		assertEquals("1.1", title(list, 2));
		assertEquals("1.4", title(list, 5));
		// Toggling row 6 twice: after the first 第三部分 is at row 7, and after the second 3.1 is at
		// row 9.
		toggle(list, 6);
		assertEquals("第三部分", title(list, 7));
		toggle(list, 6);
		assertEquals("3.1", title(list, 9));

		// With the outline open, row 2 is 1.1 and opens pager item 1, DeclarationAct2 titled
		// 申报材料（二）; the same position opened DeclarationAct6 while 第一部分 was closed.
		list.performItemClick(null, 2, 2);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.tabpager)).getCurrentItem());
		assertTrue(DeclarationAct001.declarationAct instanceof DeclarationAct2);
		assertEquals("申报材料（二）", ((TextView) DeclarationAct001.declarationAct.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void openingAnotherPageReplacesTheOpenOne() throws Exception {
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		ListView list = (ListView) a.manager.getActivity("A").findViewById(R.id.listview);
		// After two pages are opened the pager still has two children, so the second opening
		// replaces the first page rather than adding one.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 2, 2);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.tabpager)).getChildCount());
	}

	/** Takes a photo with 拍照 on the current page, the camera handing it back in data, and keeps it; its path. */
	static String camera(ViewPagerAct a) throws Exception {
		DeclarationAct001.declarationAct.findViewById(R.id.camera).performClick();
		// The camera result carries a 120×120 bitmap in the data extra; the page then starts
		// PhotosEdit with a path, and ok there must leave a non-empty file at that path.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		Intent edit = shadowOf(a).getNextStartedActivity();
		Robolectric.buildActivity(PhotosEdit.class, edit).setup().get().findViewById(R.id.ok).performClick();
		assertTrue(new File(edit.getStringExtra("path")).length() > 0);
		return edit.getStringExtra("path");
	}

	static Object photo(int i) {
		return ((GridView) DeclarationAct001.declarationAct.findViewById(R.id.gridView)).getAdapter().getItem(i);
	}

	@Test
	public void takeAPhotoAndAddItToThePage() throws Exception {
		// External storage is marked mounted before the activity is built and the photo files are
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ViewPagerAct a = Robolectric.buildActivity(ViewPagerAct.class).setup().get();
		// the page shown first, 申报材料（三）: a photo of one's own from 相册, then one from 拍照
		assertTrue(DeclarationAct001.declarationAct instanceof DeclarationAct3);
		// Writes a png under DCIM/Camera, which the picker then shows at position 0 of its grid.
		File own = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p1.png");
		ProfileSettingsTest.png(own);
		DeclarationAct001.declarationAct.findViewById(R.id.album).performClick();
		Intent album = shadowOf(a).getNextStartedActivity();
		SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class, album).setup().get();
		// With the calling activity set, the picker's result code and intent can be read and
		// handed back to a as the album result.
		shadowOf(s).setCallingActivity(a.getComponentName());
		((GridView) s.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		shadowOf(a).receiveResult(album, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		String taken = camera(a);
		assertEquals("file://" + own.getPath(), photo(0));
		assertEquals("file://" + taken, photo(1));

		// a page picked from the outline takes its own
		((ListView) a.manager.getActivity("A").findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Picking row 1 of the outline opens another page whose grid starts empty, so its first
		// photo is the new camera one.
		assertEquals("file://" + camera(a), photo(0));
	}
}
