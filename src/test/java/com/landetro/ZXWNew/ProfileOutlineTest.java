package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.host.Host;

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
}
