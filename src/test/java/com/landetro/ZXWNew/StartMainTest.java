/*
 * Checks the main screen for the student, tutor and unit accounts: the side menu, and the main_add
 * button whose label and action change with the page shown. It also checks the segment buttons and
 * pickers that reload lists, the background option and the exit question. items walks the menu's
 * view tree collecting entries in layout order. openMenu opens the menu and returns them; go finds
 * an entry by label, and tap clicks it and returns the page shown. main signs in and builds a
 * fresh main screen. Dialog and list helpers come from the login and register tests.
 */
package com.landetro.ZXWNew;

import static com.landetro.ZXWNew.StartLoginTest.message;
import static com.landetro.ZXWNew.StartLoginTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovex.ResideMenu.ResideMenuItem;
import com.landetro.host.Host;

/** The main screen: the side menu reaches every item's screen for each role; main_add in its modes; background; leaving. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

	/**
	 * No sign-in here; each test signs in through main with the account whose menu it checks.
	 */
	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/**
	 * Depth-first, so entries come out in layout order with the header first; views that are
	 * neither an entry nor a group are skipped.
	 */
	static void items(View v, List<ResideMenuItem> out) {
		if (v instanceof ResideMenuItem) {
			out.add((ResideMenuItem) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				items(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Opens the side menu and answers its entries' titles, header first. */
	static List<ResideMenuItem> openMenu(MainFragmentActivity main) {
		main.findViewById(R.id.title_bar_left_menu).performClick();
		List<ResideMenuItem> list = new ArrayList<ResideMenuItem>();
		items(main.getResideMenu(), list);
		// The header being shown proves the menu actually opened.
		assertTrue(list.get(0).isShown());
		return list;
	}

	static String label(ResideMenuItem item) {
		return ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
	}

	/** Taps the menu entry so titled; answers the fragment then shown. */
	static Object go(MainFragmentActivity main, String entry) {
		// The menu is reopened for each lookup because tapping an entry closes it.
		for (ResideMenuItem item : openMenu(main)) {
			if (label(item).equals(entry)) {
				return tap(main, item);
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	static Object tap(MainFragmentActivity main, ResideMenuItem item) {
		item.performClick();
		ShadowLooper.idleMainLooper();
		// A tapped entry closes the menu, so the item is no longer shown.
		assertFalse(item.isShown());
		// Looks the page up by the tag fragment, so it answers the page now on screen.
		return main.getSupportFragmentManager().findFragmentByTag("fragment");
	}

	static MainFragmentActivity main(String user) throws Exception {
		Host.signIn(user);
		return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	static TextView add(MainFragmentActivity main) {
		return (TextView) main.findViewById(R.id.main_add);
	}

	@Test
	public void studentMenuReachesEveryScreen() throws Exception {
		MainFragmentActivity main = main("zhangsan");
		List<String> labels = new ArrayList<String>();
		for (ResideMenuItem item : openMenu(main)) {
			labels.add(label(item));
		}
		// The header label joins the user's nickname and school on two lines.
		assertEquals("[小张\n东方大学, 首页, 我的日志, 好友, 消息, 我的工程, 工程资料, 设置]", labels.toString());
		assertTrue(go(main, "首页") instanceof HomeFragment);
		assertEquals("日志广场", title(main));
		// Labels and page classes do not match by name, for example 我的日志 shows MyFriendsFragment
		// and 好友 shows CreditFragment, so tests go by label.
		assertTrue(go(main, "我的日志") instanceof MyFriendsFragment);
		// r_basedata_area4 on that page starts the add-log screen.
		main.findViewById(R.id.r_basedata_area4).performClick();
		assertEquals(MyNote_Add.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(go(main, "好友") instanceof CreditFragment);
		assertTrue(go(main, "消息") instanceof QualitySupervisionFragment);
		assertTrue(go(main, "工程资料") instanceof EngineeringDataFragment);
		assertTrue(go(main, "我的工程") instanceof SafetySupervisionFragment);
		// On the 我的工程 page main_add starts the add-project screen; on the settings page it reads
		// 保存 and saves, which is refused when nothing was edited.
		add(main).performClick();
		assertEquals(MyGCXX_Add.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(go(main, "设置") instanceof SettingsFragment);
		assertEquals("保存", add(main).getText().toString());
		add(main).performClick();
		assertEquals("请编辑后再保存！", message(ShadowAlertDialog.getLatestAlertDialog()));
		// the header (the user's name and school, which the settings page refreshes) also opens the settings
		assertTrue(tap(main, openMenu(main).get(0)) instanceof SettingsFragment);
	}

	/** Taps every menu entry in turn; answers the screens reached. */
	static String visitAll(MainFragmentActivity main) {
		List<String> screens = new ArrayList<String>();
		// The menu is opened again for each index, and for the size check too, since every tap
		// closes it.
		for (int i = 0; i < openMenu(main).size(); i++) {
			screens.add(tap(main, openMenu(main).get(i)).getClass().getSimpleName());
		}
		return screens.toString();
	}

	@Test
	public void tutorAndUnitMenus() throws Exception {
		MainFragmentActivity main = main("lisi");
		assertEquals("导师首页", title(main));
		// The tutor's menu has seven entries with the header first, so SettingsFragment appears
		// twice; the unit's has eight, adding SafetySupervisionFragment.
		assertEquals("[SettingsFragment, HomeFragment2, MyStudentsFragment, CreditFragment, QualitySupervisionFragment, EngineeringDataFragment, SettingsFragment]", visitAll(main));
		// the students popup: search, manage, group message
		go(main, "我的学生");
		// On the students page main_add opens a popup holding three groups; item 1 starts student
		// management.
		add(main).performClick();
		ListView groups = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
		assertEquals(3, groups.getCount());
		shadowOf(groups).performItemClick(1);
		assertEquals(MyXSGL2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main = main("wangwu");
		assertEquals("单位首页", title(main));
		assertEquals("[SettingsFragment, HomeFragment2, MyStudentsFragment, CreditFragment, QualitySupervisionFragment, SafetySupervisionFragment, EngineeringDataFragment, SettingsFragment]", visitAll(main));
	}

	static String size(Activity list) {
		return ((TextView) list.findViewById(R.id.size)).getText().toString();
	}

	static void waitSize(final Activity list, final String size) throws Exception {
		try {
			Host.waitUntil(() -> size.equals(size(list)));
		} catch (AssertionError e) {
			// Re-asserting after a failed wait turns the wait's AssertionError into one that shows
			// the expected and the actual count.
			assertEquals(size, size(list));
		}
	}

	@Test
	public void segmentsPickersAndSearches() throws Exception {
		MainFragmentActivity main = main("lisi");
		// the review queue's segments: to do / done
		assertEquals(View.VISIBLE, main.findViewById(R.id.Radio13).getVisibility());
		// Lists are reached through their classes' static list_Act fields; the tutor's review
		// queue opens on to-do with 8 entries, and button3_two switches to done with 2.
		waitSize(FindNoteList2.list_Act, "合计8条");
		main.findViewById(R.id.button3_two).performClick();
		waitSize(FindNoteList2.list_Act, "合计2条");
		// the newest logs tab: newest / school / class / featured
		main.findViewById(R.id.r_basedata_area2).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.Radio11).getVisibility());
		// each change waits for the load before it, as the lists show the last count that any load wrote
		waitSize(FindNoteList.list_Act, "合计13条");
		// button_four, the featured segment, loads 2 entries.
		main.findViewById(R.id.button_four).performClick();
		waitSize(FindNoteList.list_Act, "合计2条");
		// friends: the title picker, then find people (students / teachers) and search
		go(main, "好友");
		// The title button opens a list dialog; choosing 本校日志 makes it the title.
		main.findViewById(R.id.main_title_but).performClick();
		StartRegisterTest.choose("本校日志");
		assertEquals("本校日志", ((TextView) main.findViewById(R.id.main_title_but)).getText().toString());
		// The find-people segments load 3 students, then 1 teacher, then the 3 students again.
		main.findViewById(R.id.r_basedata_area3).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.Radio14).getVisibility());
		waitSize(FindFriendsList.list_Act, "合计3条");
		main.findViewById(R.id.button4_two).performClick();
		waitSize(FindFriendsList.list_Act, "合计1条");
		main.findViewById(R.id.button4_one).performClick();
		waitSize(FindFriendsList.list_Act, "合计3条");
		// On this page main_add reads 搜索 and opens an input dialog; searching 孙 leaves one match.
		assertEquals("搜索", add(main).getText().toString());
		add(main).performClick();
		StartRegisterTest.typeIn("孙");
		waitSize(FindFriendsList.list_Act, "合计1条");
		// my students: the popup's search
		go(main, "我的学生");
		add(main).performClick();
		// Popup item 0 shows all 2 students and opens the search input, and typing 七 narrows them
		// to 1.
		shadowOf((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup)).performItemClick(0);
		waitSize(MyStudendsList.list_Act, "合计2条");
		StartRegisterTest.typeIn("七");
		waitSize(MyStudendsList.list_Act, "合计1条");
	}

	@Test
	public void messagesSegmentAddsLetter() throws Exception {
		MainFragmentActivity main = main("zhangsan");
		go(main, "消息");
		// button2_two shows main_add as 新增, which starts the letter-friends picker; button2_one
		// hides it again.
		main.findViewById(R.id.button2_two).performClick();
		assertEquals("新增", add(main).getText().toString());
		add(main).performClick();
		assertEquals(MyLetterFriendsList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.button2_one).performClick();
		assertEquals(View.GONE, add(main).getVisibility());
	}

	@Test
	public void backgroundChangesAndLeavingAsksFirst() throws Exception {
		MainFragmentActivity main = main("zhangsan");
		// Options menu item 1 stores background index 1 under BG in the app's preferences.
		shadowOf(main).clickMenuItem(1);
		assertEquals(1, main.getSharedPreferences(main.getString(R.string.SharedPreferences), 0).getInt("BG", 0));

		// Back opens the exit question; the negative button keeps the screen, the positive one
		// finishes it. Idling runs each click handler before isFinishing is read.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出吗？", message(ShadowAlertDialog.getLatestAlertDialog()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
