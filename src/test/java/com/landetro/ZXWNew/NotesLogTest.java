/*
 * Exercises the screen for one log, Note_Check, opened the way a user opens it. openRow taps a
 * feed row, checks that the started intent names Note_Check and builds it; openLog1 signs a user
 * in and opens row 1 of the featured feed, which is log 1. Tests tap the collect and share (bt1),
 * praise (bt2) and comment (bt3) buttons, the image grid and the delete icon. They wait for the
 * toast or text that answers, and then read the stored log through log. Shares are seen through
 * the requests recorded by Tencent and WXAPIFactory.
 */
package com.landetro.ZXWNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.host.Host;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import standin.WebService;

/** One log (Note_Check): its text, praise, comment, collect, share, images; delete my log. */
@RunWith(RobolectricTestRunner.class)
public class NotesLogTest {

	@Before
	public void setUp() throws Exception {
		Host.startService();
	}

	/** Taps a feed row and opens the log screen it starts. */
	static Note_Check openRow(Activity feed, int row) {
		ListView lv = NotesFeedsTest.list(feed);
		// The row's own click listener starts the log screen.
		lv.getAdapter().getView(row, null, lv).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(Note_Check.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Note_Check.class, next).setup().get();
	}

	/** Log 1 (featured, second row): two images, a comment, a praise, a tutor's grade. */
	static Note_Check openLog1(String userid) throws Exception {
		Host.signIn(userid);
		return openRow(NotesFeedsTest.open(FindNoteList_god.class), 1);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static JSONObject log(int id) throws Exception {
		// log gives null once a log is gone, which the delete test relies on.
		return WebService.find("logs", "ID", String.valueOf(id));
	}

	@Test
	public void openALogShowsTextAuthorImagesComments() throws Exception {
		Note_Check n = openLog1("zhangsan");
		assertEquals("张三", text(n, R.id.text01));
		assertEquals("第一天到东方软件园报到，熟悉了开发环境。", text(n, R.id.text03));
		assertEquals("来自MI 3", text(n, R.id.newtext2));
		assertEquals("小赵", text(n, R.id.text05));
		// Each comment line is name, four spaces, text, four spaces, time, then a newline.
		assertEquals("小赵:    加油！    2015-03-02 20:00\n", text(n, R.id.text06));
		assertEquals("老师评语：李四: 日记详细，图片清晰。", text(n, R.id.text07));
		assertEquals(2, ((GridView) n.findViewById(R.id.gridView)).getAdapter().getCount());
		// The grading panel stays hidden for zhangsan; NotesReviewTest shows it visible for a
		// tutor.
		assertEquals(View.GONE, n.findViewById(R.id.send).getVisibility());
	}

	@Test
	public void praiseAndUnpraiseAndPraiseTwiceIsRefused() throws Exception {
		final Note_Check n = openLog1("lisi");
		// a second screen opened before the praise still shows it unpraised
		Note_Check stale = openRow(NotesFeedsTest.open(FindNoteList_god.class), 1);
		n.findViewById(R.id.bt2).performClick();
		Host.waitUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		// lisi shows as 李老师 and is appended after the earlier praiser in "zan".
		assertEquals("小赵,李老师", text(n, R.id.text05));
		assertEquals("[\"zhaoliu\",\"lisi\"]", log(1).getJSONArray("zan").toString());
		stale.findViewById(R.id.bt2).performClick();
		// The stale screen's praise is refused, so the server refuses it even though that screen
		// shows the log unpraised.
		Host.waitUntil(() -> "您已经点过赞了！".equals(ShadowToast.getTextOfLatestToast()));
		n.findViewById(R.id.bt2).performClick();
		// A second tap on the up-to-date screen takes the praise back.
		Host.waitUntil(() -> "取消赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("小赵", text(n, R.id.text05));
		assertEquals("[\"zhaoliu\"]", log(1).getJSONArray("zan").toString());
	}

	@Test
	public void commentAndAnEmptyCommentIsRefused() throws Exception {
		final Note_Check n = openLog1("lisi");
		n.findViewById(R.id.bt3).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(d).getView();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// An empty comment only raises a toast: the dialog stays open and "pl" keeps its one
		// comment.
		Host.waitUntil(() -> "评论内容不能为空！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		assertEquals(1, log(1).getJSONArray("pl").length());
		input.setText("写得好");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil(() -> text(n, R.id.text06).contains("李老师:    写得好    "));
		// The dialog closes only once a comment is accepted.
		assertFalse(d.isShowing());
		JSONObject c = log(1).getJSONArray("pl").getJSONObject(1);
		assertEquals("lisi", c.getString("userid"));
		assertEquals("写得好", c.getString("PLNR"));
	}

	@Test
	public void aCommentStartingWithAtShowsWholeWhereverTheLogShows() throws Exception {
		// The comment is put straight into the table before any screen opens.
		log(1).getJSONArray("pl").put(new JSONObject().put("userid", "lisi").put("PLNR", "@小赵 谢谢").put("time", "2015-03-03 09:00"));
		assertTrue(text(openLog1("zhangsan"), R.id.text06).endsWith("李老师:    @小赵 谢谢    2015-03-03 09:00\n"));
		ListView feed = NotesFeedsTest.list(NotesFeedsTest.open(FindNoteList_god.class));
		// Feed rows pad with two spaces and end without a newline, unlike the log screen.
		assertTrue(NotesFeedsTest.text(feed, 1, R.id.text06).endsWith("李老师:  @小赵 谢谢  2015-03-03 09:00"));
		ListView mine = NotesFeedsTest.list(NotesFeedsTest.open(Setting_MyNoteList.class));
		// In this feed log 1 is row 7, and its comments appear in text05.
		assertTrue(NotesFeedsTest.text(mine, 7, R.id.text05).endsWith("李老师:  @小赵 谢谢  2015-03-03 09:00"));
	}

	@Test
	public void aNicknameInsideAnotherPraisersNameIsNotPraised() throws Exception {
		// The nickname "小" is part of the praiser 小赵 but is not a whole praiser name.
		Host.signIn("zhangsan").edit().putString("NC", "小").commit();
		Note_Check n = openRow(NotesFeedsTest.open(FindNoteList_god.class), 1);
		// The praise button keeps drawable zan11, the same image shown for a log this user has not
		// praised.
		assertEquals(R.drawable.zan11, shadowOf(n.findViewById(R.id.bt2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSecondCommentIsAddedBelowTheFirst() throws Exception {
		Host.signIn("lisi");
		// log 7, no comment yet
		final Note_Check n = openRow(NotesFeedsTest.open(FindNoteList_god.class), 0);
		for (final String s : new String[] { "第一条", "第二条" }) {
			n.findViewById(R.id.bt3).performClick();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(d).getView()).setText(s);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.waitUntil(() -> text(n, R.id.text06).contains(s));
		}
		// The first comment stays on top, and the second is added below it.
		assertTrue(text(n, R.id.text06).startsWith("李老师:    第一条    "));
	}

	@Test
	public void collectAndUncollectThenTheCollectedFeed() throws Exception {
		final Note_Check n = openLog1("zhangsan");
		n.findViewById(R.id.bt1).performClick();
		Host.waitUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting also opens a dialog, which has to be dismissed.
		ShadowDialog.getLatestDialog().dismiss();
		MyCollectionNoteList c = NotesFeedsTest.open(MyCollectionNoteList.class);
		// The collected feed grows from 1 to 2, and log 1 is its second row.
		assertEquals("合计2条", NotesFeedsTest.size(c));
		assertEquals("第一天到东方软件园报到，熟悉了开发环境。", NotesFeedsTest.text(NotesFeedsTest.list(c), 1, R.id.text03));
		// A second tap on the same screen removes the log from the collection.
		n.findViewById(R.id.bt1).performClick();
		Host.waitUntil(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("合计1条", NotesFeedsTest.size(NotesFeedsTest.open(MyCollectionNoteList.class)));
	}

	@Test
	public void shareToQzoneAndWeChat() throws Exception {
		Note_Check n = openLog1("zhangsan");
		// The recorded lists may already hold earlier entries, so new ones are found from these
		// starting counts.
		int qq = Tencent.getShares().size(), wx = WXAPIFactory.getSentRequests().size();
		n.findViewById(R.id.bt1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.share_qzone).performClick();
		// Choosing Qzone closes the share dialog.
		assertFalse(d.isShowing());
		Bundle b = Tencent.getShares().get(qq);
		assertEquals("张三的实习日志（示例网）", b.getString("title"));
		assertEquals("http://www.notes.example/ZLJD/ZLJD/DQRZ?RZid=1", b.getString("targetUrl"));
		assertEquals(n.getString(R.string.url3) + "log1_a.jpg", b.getStringArrayList("imageUrl").get(0));
		n.findViewById(R.id.bt1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
		n.findViewById(R.id.bt1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wxpyq).performClick();
		List<SendMessageToWX.Req> sent = WXAPIFactory.getSentRequests();
		assertEquals(wx + 2, sent.size());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(wx).scene);
		// share_wx sends to a chat session, and share_wxpyq sends to the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(wx + 1).scene);
		assertEquals("第一天到东方软件园报到，熟悉了开发环境。", sent.get(wx).message.description);
		// each tap also collects the log: its three replies land here, not in the next test
		Host.waitUntil(() -> ShadowToast.shownToastCount() == 3);
	}

	@Test
	public void viewALogsImagesFullScreen() throws Exception {
		Note_Check n = openLog1("zhangsan");
		GridView g = (GridView) n.findViewById(R.id.gridView);
		// Tapping image 1 hands every image URL to the pager, which opens on that image.
		shadowOf(g).performItemClick(1);
		Intent next = shadowOf(n).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		String[] urls = next.getStringArrayExtra("image_urls");
		assertEquals(n.getString(R.string.url3) + "log1_b.jpg", urls[1]);
		ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
		// The indicator reads "2/2" because the second of two images is showing.
		assertEquals("2/2", text(p, R.id.indicator));
		// liking an image, then another one on the next page: the button shows each like
		p.findViewById(R.id.detail_b1).performClick();
		((ViewPager) p.findViewById(R.id.pager)).setCurrentItem(0);
		p.findViewById(R.id.detail_b1).performClick();
		assertEquals(R.drawable.zan2, shadowOf(p.findViewById(R.id.detail_b1).getBackground()).getCreatedFromResId());
		assertTrue(WebService.files.containsKey("log1_b.jpg"));
	}

	@Test
	public void deleteMyLogButNotAGradedOne() throws Exception {
		Host.signIn("zhangsan");
		final Setting_MyNoteList a = NotesFeedsTest.open(Setting_MyNoteList.class);
		final ListView lv = NotesFeedsTest.list(a);
		// log 2 (row 6) has its tutor's grade: no delete
		lv.getAdapter().getView(6, null, lv).findViewById(R.id.imagedel).performClick();
		// A graded log shows no confirm dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.imagedel).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除此条日志吗？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Row 0 is log 13. Deleting it drops the total from 8 to 7, and the next log moves up to
		// row 0.
		Host.waitUntil(() -> NotesFeedsTest.size(a).equals("合计7条"));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertNull(log(13));
		assertEquals("和同事一起排查了线上问题。", NotesFeedsTest.text(lv, 0, R.id.text03));
	}

	@Test
	public void praiseAndCollectFromAFeedRow() throws Exception {
		Host.signIn("lisi");
		FindNoteList_god g = NotesFeedsTest.open(FindNoteList_god.class);
		ListView lv = NotesFeedsTest.list(g);
		final View row = lv.getAdapter().getView(1, null, lv);
		// The row's praise button does not get a click listener at once, so the test waits for
		// one.
		Host.waitUntil(() -> row.findViewById(R.id.bt2).hasOnClickListeners());
		row.findViewById(R.id.bt2).performClick();
		Host.waitUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("小赵,李老师", ((TextView) row.findViewById(R.id.text05)).getText().toString());
		row.findViewById(R.id.bt1).performClick();
		// From a feed row the collect toast reads "分享成功！", but the log is collected: "shoucang"
		// lists lisi.
		Host.waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[\"lisi\"]", log(1).getJSONArray("shoucang").toString());
	}
}
