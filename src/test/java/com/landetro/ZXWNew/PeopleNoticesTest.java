package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.host.Host;

/** Notices: read my notices and open one; who sees which notice. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNoticesTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	static ListView notices(String user) throws Exception {
		Host.signIn(user);
		MyGGList a = Robolectric.buildActivity(MyGGList.class).setup().get();
		final ListView lv = PeopleLettersTest.list(a);
		Host.waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	@Test
	public void readNoticesAndOpenOne() throws Exception {
		ListView lv = notices("zhangsan");
		assertEquals(2, lv.getCount());
		assertEquals("实习中期检查", PeopleLettersTest.text(lv, 0, R.id.text01));
		assertEquals("实习周报提交通知", PeopleLettersTest.text(lv, 1, R.id.text01));
		shadowOf(lv).performItemClick(1);
		Intent next = shadowOf((MyGGList) lv.getContext()).getNextStartedActivity();
		GGInfo info = Robolectric.buildActivity(GGInfo.class, next).setup().get();
		assertEquals("实习周报提交通知", ((TextView) info.findViewById(R.id.Text1)).getText().toString());
		assertEquals("李四", ((TextView) info.findViewById(R.id.Text2)).getText().toString());
		assertEquals("请各位同学每周五前提交实习周报。", ((TextView) info.findViewById(R.id.Text4)).getText().toString());
	}

	@Test
	public void aStudentSeesTheNoticesOfTheirClassAndATutorTheOnesTheyWrote() throws Exception {
		ListView lv = notices("sunqi");
		assertEquals(1, lv.getCount());
		assertEquals("软件2班班会", PeopleLettersTest.text(lv, 0, R.id.text01));
		assertEquals(2, notices("lisi").getCount());
	}
}
