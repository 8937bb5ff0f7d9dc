/*
 * Robolectric tests cover notices: the MyGGList list and its GGInfo page, which notices a student
 * and a tutor see, the 消息 tab of the main screen leading from notices to writing a letter, and the
 * back control of the class message page. notices signs in and returns a loaded notice list, and
 * the other steps chain activities by building each one from the intent the previous one started.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.host.Host;

/** Notices: read my notices and open one; who sees which notice; the messages menu; leaving a class message. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNoticesTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/**
	 * Signs in first, because the list shows the notices of whoever is signed in.
	 */
	static ListView notices(String user) throws Exception {
		Host.signIn(user);
		MyGGList a = Robolectric.buildActivity(MyGGList.class).setup().get();
		final ListView lv = PeopleLettersTest.list(a);
		Host.waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	@Test
	public void readNoticesAndOpenOne() throws Exception {
		// zhangsan sees two notices; row 1 opens GGInfo showing its title, the author 李四 and the
		// body.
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
		// sunqi sees the single notice of the class, while lisi sees two.
		ListView lv = notices("sunqi");
		assertEquals(1, lv.getCount());
		assertEquals("软件2班班会", PeopleLettersTest.text(lv, 0, R.id.text01));
		assertEquals(2, notices("lisi").getCount());
	}

	@Test
	public void theMessagesMenuShowsNoticesAndWritesALetter() throws Exception {
		MainFragmentActivity main = StartMainTest.main("zhangsan");
		StartMainTest.go(main, "消息");
		assertEquals(View.VISIBLE, main.findViewById(R.id.Radio12).getVisibility());
		main.findViewById(R.id.button2_two).performClick();
		// The list activity is reached through MyGGList.list_Act after button2_two fills the 消息
		// tab.
		final ListView lv = PeopleLettersTest.list(MyGGList.list_Act);
		Host.waitUntil(() -> lv.getAdapter() != null);
		assertEquals("实习中期检查", PeopleLettersTest.text(lv, 0, R.id.text01));
		shadowOf(lv).performItemClick(0);
		assertEquals(GGInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The add button starts the friend picker for a new letter; row 0 opens the conversation
		// with 李四, which holds three letters before the new one.
		StartMainTest.add(main).performClick();
		MyLetterFriendsList f = Robolectric.buildActivity(MyLetterFriendsList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView friends = PeopleLettersTest.list(f);
		Host.waitUntil(() -> friends.getAdapter() != null);
		shadowOf(friends).performItemClick(0);
		LetterInfo info = PeopleLettersTest.open(shadowOf(f).getNextStartedActivity());
		final ListView chat = PeopleLettersTest.list(info);
		// the three letters of the seed between 张三 and 李四, then the new one
		Host.waitUntil(() -> chat.getCount() == 3);
		((EditText) info.findViewById(R.id.Edit1)).setText("老师，中期检查几点开始？");
		info.findViewById(R.id.send_B).performClick();
		Host.waitUntil(() -> chat.getCount() == 4);
		// Signed in as lisi, the new letter is row 0 of the inbox, in text02.
		Host.signIn("lisi");
		final ListView inbox = PeopleLettersTest.list(Robolectric.buildActivity(MyLetterList.class).setup().get());
		Host.waitUntil(() -> inbox.getAdapter() != null);
		assertEquals("老师，中期检查几点开始？", PeopleLettersTest.text(inbox, 0, R.id.text02));
	}

	@Test
	public void backLeavesTheClassMessage() throws Exception {
		Host.signIn("lisi");
		Message_Group_Add a = Robolectric.buildActivity(Message_Group_Add.class).setup().get();
		((ViewGroup) a.findViewById(R.id.next).getParent()).getChildAt(0).performClick();
		// The back control is reached as child 0 of the parent of next; clicking it finishes the
		// activity.
		assertTrue(a.isFinishing());
	}
}
